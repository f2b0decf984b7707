package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;

public final class UdpSender extends DnsResolverBase {
    /**
     * Shares the value 0x13 with CODE_KEEPALIVE.
     */
    public static final int CODE_HEARTBEAT  = 0x13;


    /** 保活包 */
    public static final int CODE_KEEPALIVE   = 0x13;

    /** 数据帧 */
    public static final int CODE_DATA_FRAME  = 0x11;

    /** 上报包 */
    public static final int CODE_STATUS_REPORT = 0x0f;

    /** ack sn */
    public static final int CODE_ACK_SEQUENCE  = 0x0B;

    /**
     * A datagram longer than 512 bytes is cut to 512 on receive.
     */
    private final byte[]         receiveBuffer = new byte[512];
    private final DatagramPacket receivePacket = new DatagramPacket(
            receiveBuffer, receiveBuffer.length);

    /**
     * The payload is zero bytes long, so every send is an empty datagram; only address and port
     * change.
     */
    private final DatagramPacket sendPacket    = new DatagramPacket(new byte[0], 0);

    /** Blocks until one datagram arrives and returns a copy of its payload. */
    public byte[] receive() throws IOException {
        // Every call reuses one packet and buffer, so calls must not overlap. The copy keeps
        // returned arrays apart from later receives.
        socket.receive(receivePacket);
        int len = receivePacket.getLength();
        byte[] result = new byte[len];
        System.arraycopy(receiveBuffer, 0, result, 0, len);
        return result;
    }

    /** Sends to port 19. */
    public void sendToDefaultPort(InetAddress address) throws IOException {
        sendToPort(address, 19);
    }

    /**
     * Sends the empty send packet to the given address and port.
     */
    public void sendToPort(InetAddress address, int port) throws IOException {
        // Sets address and port on the shared packet, so overlapping sends can mix targets.
        sendPacket.setAddress(address);
        sendPacket.setPort(port);
        socket.send(sendPacket);
    }
}
