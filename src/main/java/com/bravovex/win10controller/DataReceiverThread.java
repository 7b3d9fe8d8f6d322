package com.bravovex.win10controller;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * Background UDP listener: each received datagram becomes a Message posted to the handler, with
 * the first byte as what.
 */
public class DataReceiverThread extends Thread
{
	Handler handler;
	DatagramSocket socket;
	InetAddress serverAddress=null;
	int port=1234;
	
	byte[] theData = new byte[1024];					
	
	int timeOut;
	DatagramPacket packet;
	
	/**
	 * The socket binds to the local port given, not to serverIP; an unresolvable serverIP only
	 * prints a trace and leaves serverAddress null.
	 */
	public DataReceiverThread(Handler h,int port,String serverIP, int timeout) throws SocketException
	{
		try {
			this.serverAddress = InetAddress.getByName(serverIP);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		this.port=port;		
		timeOut=timeout;
		
		socket = new DatagramSocket(port);	
		socket.setSoTimeout(timeout);
		
		handler = h;
		packet = new DatagramPacket(theData,theData.length);
	}
	
	public boolean shouldStop=false;
	
	public void CloseSocket()
	{
		if(socket!=null)
			socket.close();
	}
	
	@Override
	public void run()
	{
		shouldStop = false;
		try 
		{
			while (!shouldStop)
			{
				// receive() shrinks the packet length to the last datagram, so it is reset to the
				// full 1024 bytes before each call.
				packet.setLength(theData.length);
				try
				{
					socket.receive(packet);
				}
				catch(InterruptedIOException e)
				{					
					// receive timed out: report a socket error
					Message m = Message.obtain();
					m.what = 4;
					m.obj = 0;
					handler.sendMessage(m);
					
					return;//EXIT FUNCTION NOW					
				}
				byte[] arr = packet.getData();
				// getData() returns the whole 1024-byte buffer, which may still hold bytes of a
				// longer earlier datagram, so only the received length is read.
				if(packet.getLength()>0)
				{
					// first byte is the command, the rest is the payload
					byte cmd = arr[0];
					String dat = new String(arr,1,packet.getLength()-1).trim();
					
					Message m = Message.obtain();
					m.what = cmd;
					// discovery reply carries the sender's address
					if(cmd == 3)
						m.obj = packet.getAddress().toString().substring(1);
					else
						m.obj = dat;
					
					handler.sendMessage(m);
				}
				
				// Pauses 100 ms between datagrams; shouldStop is only checked here, so stopping
				// can lag by up to the socket timeout.
				try {
					Thread.sleep( 100 );
				} catch(InterruptedException ex) {
				}
			}
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
