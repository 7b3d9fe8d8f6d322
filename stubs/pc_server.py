#!/usr/bin/env python3
"""Stand-in for the PC's server program (a host program that is not rebuilt here).

Listens on UDP port 1234 (the app's Settings.PortNumber; another can be given as the first
argument) and on port 9, and logs each datagram readably, one line each, flushed at once:
  type 1  connect request   {byte order flag, 1, 1, 1, device name}: answers the byte 2
  type 50 auto-connect      the same payload, broadcast:                answers the byte 3
  type 10 app command       {app type, command}
  type 11 text              {ctrl, shift, alt} + UTF-8 text
  type 12 arrow key         {key 1 up 2 down 3 left 4 right, ctrl, shift, alt}
  type 13 tile              {tile id}
  type 60 custom gesture    int32 in the byte order the connect request announced
  port 9  Wake-on-LAN magic packet (6 x 0xFF, then the MAC 16 times)
Answers go to the sender's address on the listening port, where the app's receiver waits.
"""
import selectors
import socket
import struct
import sys

port = int(sys.argv[1]) if len(sys.argv) > 1 else 1234
big_endian = {}  # sender address -> the byte order its connect request announced
KEYS = {1: "up", 2: "down", 3: "left", 4: "right"}


def log(text):
    print(text, flush=True)


def mods(flags):
    names = [n for n, f in zip(("ctrl", "shift", "alt"), flags) if f]
    return "+".join(names) or "none"


def handle(sock, data, sender):
    if not data:
        return
    kind, payload = data[0], data[1:]
    if kind in (1, 50) and len(payload) >= 4:
        big_endian[sender[0]] = payload[0] == 1
        name = payload[4:].decode("utf-8", "replace")
        log("%s from %s: device %r" % ("connect" if kind == 1 else "auto-connect", sender[0], name))
        sock.sendto(bytes([2 if kind == 1 else 3]), (sender[0], port))
    elif kind == 10 and len(payload) == 2:
        log("app command: app %d command %d" % (payload[0], payload[1]))
    elif kind == 11 and len(payload) >= 3:
        log("text: modifiers %s text %r" % (mods(payload[:3]), payload[3:].decode("utf-8", "replace")))
    elif kind == 12 and len(payload) == 4:
        log("key: %s modifiers %s" % (KEYS.get(payload[0], payload[0]), mods(payload[1:])))
    elif kind == 13 and len(payload) == 1:
        log("tile: %d" % payload[0])
    elif kind == 60 and len(payload) == 4:
        order = ">i" if big_endian.get(sender[0], False) else "<i"
        log("gesture: %d" % struct.unpack(order, payload)[0])
    else:
        log("type %d: %s" % (kind, payload.hex(" ")))


def wake_on_lan(data):
    mac = data[6:12]
    if len(data) == 102 and data[:6] == b"\xff" * 6 and data[6:] == mac * 16:
        log("wake-on-lan: %s" % ":".join("%02X" % b for b in mac))
    else:
        log("port 9: not a magic packet (%d bytes)" % len(data))


def main():
    selector = selectors.DefaultSelector()
    for p in (port, 9):
        sock = socket.socket(socket.AF_INET, socket.SOCK_DGRAM)
        sock.setsockopt(socket.SOL_SOCKET, socket.SO_REUSEADDR, 1)
        sock.setsockopt(socket.SOL_SOCKET, socket.SO_BROADCAST, 1)
        sock.bind(("0.0.0.0", p))
        selector.register(sock, selectors.EVENT_READ, p)
    log("listening on UDP %d and 9" % port)
    while True:
        for key, _ in selector.select():
            data, sender = key.fileobj.recvfrom(2048)
            if key.data == 9:
                wake_on_lan(data)
            else:
                handle(key.fileobj, data, sender)


if __name__ == "__main__":
    main()
