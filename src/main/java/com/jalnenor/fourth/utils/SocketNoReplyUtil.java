/*
 * Sends one raw HTTP GET to port 80 of a given host and closes the socket without reading any
 * reply.
 */
package com.jalnenor.fourth.utils;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.charset.Charset;

public class SocketNoReplyUtil {
    private static String TAG = "SocketNoReplyUtil";
    public static final String CGI_PATH = "/cgi-bin/hisnet";
    /**
     * strUrl is appended directly after CGI_PATH, so "/x" gives the request line GET
     * /cgi-bin/hisnet/x HTTP/1.1. Connecting and writing block the calling thread, and errors are
     * logged, never thrown.
     */
    public static void setSocketNoReply(String strUrl,String ip) {
        OutputStream os = null;
        Socket socket = null;

        try {
            socket = new Socket(ip, 80);
            socket.setSoTimeout(6000);  //设置超时为6000ms,如果不设置则会一直阻塞
            os = socket.getOutputStream();
            StringBuilder sb = new StringBuilder();
            sb.append("GET " + CGI_PATH + strUrl + " HTTP/1.1\r\n");
            sb.append("Host: " + ip + "\r\n");
            sb.append("Connection: Keep-Alive\r\n");
            sb.append("User-Agent: HiCamera\r\n");
            sb.append("\r\n");
            Log.d("socket", sb.toString());
            os.write(sb.toString().getBytes(Charset.defaultCharset()));

        } catch (UnknownHostException e) {
            Log.d(TAG, "strUrl:UnknownHostException");
            e.printStackTrace();
        } catch (IOException e) {
            Log.d(TAG, "strUrl:IOException");
            e.printStackTrace();
        } finally {
            // Closing the socket also closes its stream, so the later stream close has nothing
            // left to release.
            try {
                if (socket != null) {
                    socket.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }
}
