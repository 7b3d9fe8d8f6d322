/*
 * Wraps one UDP socket, bound to a port the system picks, and uses it to send typed messages to a
 * server address, to the broadcast address, or as Wake-on-LAN packets. Every send builds and sends
 * its packet on AsyncTask's background executor, so the calling thread never blocks on the network
 * and send errors never reach the caller. SetServerAddress can change the server address after
 * construction. The connected flag holds only what callers store with SetConnected.
 */
package com.bravovex.win10controller;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class Communication 
{
    InetAddress serverAddress = null;
    DatagramSocket socket;
    private boolean connected;

    public Communication(String serverIP, int port) throws IOException 
    {
        // Set InetAddress
        try 
        {
            // A name that cannot be resolved leaves serverAddress null, but the socket is still
            // created; callers check serverAddress afterwards.
            serverAddress = InetAddress.getByName(serverIP);
        }
        catch (UnknownHostException e) 
        {
            e.printStackTrace();
        }
        // Create new UDP client socket
        socket = new DatagramSocket();	// Port number will be auto-selected by Java
    }

    public void SetConnected(boolean connected)
    {
        this.connected = connected;
    }
    public boolean IsConnected()
    {
        return connected;
    }
    public void Connect()
    {

    }
    public void Close() throws IOException
    {
        socket.close();
    }
    public boolean SetServerAddress(String serverIP)
    {
        try
        {
            // On failure the previous address is kept and false is returned.
            serverAddress = InetAddress.getByName(serverIP);
            return true;
        }
        catch (UnknownHostException e)
        {
            e.printStackTrace();
            return false;
        }
    }
    static Runnable runnableUDP;
    public boolean SendDataViaUDP(final byte messageType, final byte[] data) throws IOException
    {
        // Returns false only when no server address is set; true means the packet was queued, not
        // that it was delivered.
        if(serverAddress == null)
            return false;
        // The task reads serverAddress when it runs, not when it is queued, so a SetServerAddress
        // call made in between redirects the packet.
        runnableUDP = new Runnable() {
            @Override
            public void run() {
                // Add "messageType" to the beginning of "data"
                byte[] finalData = new byte[data.length + 1];
                // The type byte goes first: type 1 with data {0, 1, 1, 1} becomes the packet {1,
                // 0, 1, 1, 1}.
                finalData[0] = messageType;
                System.arraycopy(data, 0, finalData, 1, data.length);
                // Create UDP packet
                DatagramPacket UDPpacket = new DatagramPacket(finalData, finalData.length, serverAddress, Settings.PortNumber);
                // Send UDP packet
                try {
                    socket.send(UDPpacket);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        AsyncTask.execute(runnableUDP);
        // Done
        return true;
    }
    /**
     * Goes to Settings.BroadcastAddress and silently drops every error.
     */
    public void SendDataViaUDP_Broadcast(final byte messageType, final byte[] data) throws IOException
    {
        // Broadcast is enabled on the shared socket just for this send and disabled afterwards; if
        // the send throws, the disabling step is skipped.
        AsyncTask.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Add "messageType" to the beginning of "data"
                    byte[] finalData = new byte[data.length + 1];
                    finalData[0] = messageType;
                    System.arraycopy(data, 0, finalData, 1, data.length);
                    // Create broadcast address
                    InetAddress address = InetAddress.getByName(Settings.BroadcastAddress);
                    // Create UDP packet
                    DatagramPacket UDPpacket = new DatagramPacket(finalData, finalData.length, address, Settings.PortNumber);
                    // Enable broadcasting in DatagramSocket
                    socket.setBroadcast(true);
                    // Send packet
                    socket.send(UDPpacket);
                    // Disable broadcasting in DatagramSocket
                    socket.setBroadcast(false);
                }
                catch (Exception e1)
                {
                }
            }
        });
    }
    public void SendWakeOnLANData(final byte[] MACbyteArr) throws IOException
    {
        // The bytes are sent exactly as given, with no type byte, to port 9 of the broadcast
        // address, the port commonly used for Wake-on-LAN.
        AsyncTask.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Create broadcast address
                    InetAddress address = InetAddress.getByName(Settings.BroadcastAddress);
                    // Create UDP packet
                    DatagramPacket UDPpacket = new DatagramPacket(MACbyteArr, MACbyteArr.length, address,
                            9);
                    // Enable broadcasting in DatagramSocket
                    socket.setBroadcast(true);
                    // Send packet
                    socket.send(UDPpacket);
                    // Disable broadcasting in DatagramSocket
                    socket.setBroadcast(false);
                }
                catch (Exception e1)
                {
                }
            }
        });
    }
}
