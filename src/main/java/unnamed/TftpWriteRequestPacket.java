package unnamed;

import java.net.DatagramPacket;
import java.net.InetAddress;

import org.apache.commons.net.tftp.TFTPPacketException;

/**
 * WRITE request packet.
 *
 */
public final class TftpWriteRequestPacket extends TftpRequestPacket
{

    /**
     * @param destination The host to send the packet to.
     * @param port The port to send the packet to.
     * @param filename The name of the file to write.
     * @param mode The representation type of the file.
     */
    public TftpWriteRequestPacket (final InetAddress destination, final int port, final String filename, final int mode)
    {
        // 2 is the TFTP write-request opcode. The superclass builds the packet around it.
        super (destination, port, 2, filename, mode);
    }

    /**
     * @param datagram The datagram containing a TFTP write request .
     * @throws TFTPPacketException If the datagram does not contain a valid TFTP write request.
     */
    TftpWriteRequestPacket (final DatagramPacket datagram) throws TFTPPacketException {
        // The superclass checks the datagram against opcode 2 and throws if it does not match.
        super (2, datagram);
    }
}
