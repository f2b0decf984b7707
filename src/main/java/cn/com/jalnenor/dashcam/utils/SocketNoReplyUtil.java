/*
 * Sends one raw HTTP GET to a CGI path on port 80 of the given host and closes the connection
 * right after writing, without reading any reply. Exceptions are only logged, so callers get no
 * sign of success or failure.
 */
package cn.com.jalnenor.dashcam.utils;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.charset.Charset;

public class SocketNoReplyUtil {

    private static String TAG = "SocketNoReplyUtil";

    public static void setSocketNoReply(String strUrl, String IP_addr) {
        Socket socket = null;
        OutputStream os = null;
        try {
            socket = new Socket(IP_addr, 80);
            //Set the timeout time to 6s，单位是毫秒
            socket.setSoTimeout(6000);
            os = socket.getOutputStream();
            StringBuilder getRequestBuilder = new StringBuilder();
            // The path is "/cgi-bin/hisnet" followed by strUrl, so strUrl supplies the leading
            // slash and any query string; the blank line after the User-Agent header ends the
            // request headers.
            getRequestBuilder.append("GET ")
                    .append("/cgi-bin/hisnet" + strUrl)
                    .append(" ")
                    .append("HTTP/1.1")
                    .append("\r\n")
                    .append("Host: " + IP_addr + "\r\n")
                    .append("Connection: Keep-Alive\r\n")
                    .append("User-Agent: HiCamera" + "\r\n" + "\r\n");
            Log.d("socket", getRequestBuilder.toString());
            os.write(getRequestBuilder.toString().getBytes(Charset.defaultCharset()));

        } catch (UnknownHostException e) {
            Log.d(TAG, "strUrl:UnknownHostException");
            e.printStackTrace();
        } catch (IOException e) {
            Log.d(TAG, "strUrl:IOException");
            e.printStackTrace();
        } finally {
            try {
                // Closing the socket also closes its streams; if socket.close() throws, os.close()
                // is skipped and the exception is only printed.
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
