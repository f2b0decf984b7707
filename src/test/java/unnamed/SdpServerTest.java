package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * The JieLi real-time live view serves its stream description from a local SDP server, and closing
 * the live view stops it. A live view closed at once after opening leaves nothing listening, so
 * the next one serves its own description on the same port.
 */
@RunWith(RobolectricTestRunner.class)
public class SdpServerTest {

    @Test
    public void serverStoppedRightAfterStartLeavesThePortToTheNextServer() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        SdpServer first = new SdpServer(port, 0);
        first.setVideoPort(5555);
        first.start();
        first.stop();
        Thread.sleep(500);

        SdpServer next = new SdpServer(port, 0);
        next.setVideoPort(6666);
        next.start();
        try {
            String description = read(port);
            assertTrue(description, description.contains("m=video 6666 "));
        } finally {
            next.stop();
        }
    }

    private static String read(int port) throws Exception {
        long deadline = System.currentTimeMillis() + 5000;
        while (true) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                InputStream in = socket.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[512];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.US_ASCII);
            } catch (IOException refused) {
                if (System.currentTimeMillis() > deadline) {
                    throw refused;
                }
                Thread.sleep(50);
            }
        }
    }
}
