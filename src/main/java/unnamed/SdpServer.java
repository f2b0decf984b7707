/*
 * Serves a fixed SDP text over TCP on a daemon thread. The setters fill the fields that describe()
 * reads; start() opens the listening socket and writes describe() to each accepted client; stop()
 * ends the loop. describe() is built again for every connection, so setter calls made after
 * start() appear in later replies.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Local TCP server that hands the player an SDP description of the device's real-time stream
 * (re-sent as RTP to 127.0.0.1 on the video / audio ports). Each connection gets the SDP text and
 * is closed. format 1 = MJPEG, otherwise H.264; audio is 16-bit PCM mono.
 */
public class SdpServer {

    private final int port;
    private final int format;
    /**
     * By default the rate is 30 fps and 8000 Hz; the video and audio ports stay 0 until they are
     * set and are written as they are in the m= lines.
     */
    private int frameRate = 30;
    private int sampleRate = 8000;
    private int videoPort;
    private int audioPort;
    /**
     * This field is volatile because the server thread writes it and stop() reads it from the
     * caller's thread.
     */
    private volatile ServerSocket serverSocket;
    /**
     * Each start() makes a new identity token, and a loop keeps serving only while its own token
     * is current, so stop() or a later start() retires it.
     */
    private volatile Object runToken;

    public SdpServer(int port, int format) {
        this.port = port;
        this.format = format;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setVideoPort(int videoPort) {
        this.videoPort = videoPort;
    }

    public void setAudioPort(int audioPort) {
        this.audioPort = audioPort;
    }

    String describe() {
        StringBuilder sb = new StringBuilder();
        sb.append("v=0\r\n");
        sb.append("o=- 0 0 IN IP4 127.0.0.1\r\n");
        sb.append("s=realtime\r\n");
        sb.append("c=IN IP4 127.0.0.1\r\n");
        sb.append("t=0 0\r\n");
        // Payload type 26 is the static RTP type for JPEG and needs no rtpmap line, whereas the
        // dynamic types 96 and 97 each need one.
        if (format == 1) {
            sb.append("m=video ").append(videoPort).append(" RTP/AVP 26\r\n");
        } else {
            sb.append("m=video ").append(videoPort).append(" RTP/AVP 96\r\n");
            sb.append("a=rtpmap:96 H264/90000\r\n");
        }
        sb.append("a=framerate:").append(frameRate).append("\r\n");
        sb.append("m=audio ").append(audioPort).append(" RTP/AVP 97\r\n");
        // With the defaults this reads "L16/8000/1", meaning 16-bit linear PCM at 8000 Hz on one
        // channel.
        sb.append("a=rtpmap:97 L16/").append(sampleRate).append("/1\r\n");
        return sb.toString();
    }

    public void start() {
        Object token = new Object();
        runToken = token;
        Thread thread = new Thread(() -> {
            try (ServerSocket server = new ServerSocket(port)) {
                serverSocket = server;
                // When stop() closes the socket, the accept() in the inner try throws, the inner
                // catch logs it, and then this check sees a null token and a closed socket and
                // ends the loop.
                while (runToken == token && !server.isClosed()) {
                    try (Socket socket = server.accept()) {
                        OutputStream out = socket.getOutputStream();
                        out.write(describe().getBytes(StandardCharsets.US_ASCII));
                        out.flush();
                    } catch (IOException e) {
                        LogHelper.logDebug("SdpServer connection failed: " + e.getMessage());
                    }
                }
            } catch (IOException e) {
                LogHelper.logDebug("SdpServer stopped: " + e.getMessage());
            }
        }, "SdpServer");
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() {
        runToken = null;
        // The socket is taken into a local and the field cleared, so a second stop() closes
        // nothing. If stop() runs before the thread has stored its socket, that thread sees the
        // null token and never enters the loop.
        ServerSocket server = serverSocket;
        serverSocket = null;
        if (server != null) {
            try {
                server.close();
            } catch (IOException ignored) {
            }
        }
    }
}
