/*
 * Part of the device stand-ins (stubs/localdevice): a small HTTP/1.1 server for the cameras whose
 * requests the JDK httpserver refuses (a request line with a raw backslash, such as a plate whose
 * Chinese letters the app sends as backslash-u escapes). One request per connection: it reads the
 * request line and headers, hands path, query and Host to the stand-in, writes its answer. A POST's
 * body (Content-Length bytes) goes to the stand-in's upload hook when it set one (onPost).
 */
package localdevice;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class RawHttpServer {

    /** One answer: status code, content type, body. */
    static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Reply text(int code, String type, String text) {
            return new Reply(code, type, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    interface Handler {
        /** path decoded; query as the raw name/value pairs, decoded, in order; host from the Host header. */
        Reply handle(String path, List<String[]> query, String host) throws IOException;
    }

    /** A POST with its body (path, body bytes, Content-Type): the answer, or null for the handler's. */
    interface Upload {
        Reply take(String path, byte[] body, String type) throws IOException;
    }

    private final ServerSocket server;
    private volatile Upload upload;

    void onPost(Upload upload) {
        this.upload = upload;
    }

    RawHttpServer(int port, String name, Handler handler) throws IOException {
        server = new ServerSocket(port, 16, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket client = server.accept();
                    Thread t = new Thread(() -> serve(client, handler), name + "-request");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, name + "-http");
        accept.setDaemon(true);
        accept.start();
    }

    int port() {
        return server.getLocalPort();
    }

    void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
    }

    private void serve(Socket client, Handler handler) {
        try (Socket c = client) {
            BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.ISO_8859_1));
            String line = in.readLine();
            String host = null;
            String type = "";
            int length = 0;
            for (String h = in.readLine(); h != null && !h.isEmpty(); h = in.readLine()) {
                if (h.regionMatches(true, 0, "Host:", 0, 5)) {
                    host = h.substring(5).trim();
                } else if (h.regionMatches(true, 0, "Content-Type:", 0, 13)) {
                    type = h.substring(13).trim();
                } else if (h.regionMatches(true, 0, "Content-Length:", 0, 15)) {
                    length = Integer.parseInt(h.substring(15).trim());
                }
            }
            String[] request = line == null ? new String[0] : line.split(" ");
            Reply reply;
            if (request.length < 2) {
                reply = Reply.text(400, "text/plain", "bad request");
            } else {
                String target = request[1];
                int mark = target.indexOf('?');
                String path = decode(mark < 0 ? target : target.substring(0, mark));
                Upload hook = upload;
                reply = null;
                if (hook != null && request[0].equals("POST")) {
                    char[] chars = new char[length];
                    for (int n = 0, r; n < length && (r = in.read(chars, n, length - n)) > 0; n += r) {
                    }
                    reply = hook.take(path, new String(chars).getBytes(StandardCharsets.ISO_8859_1), type);
                }
                if (reply == null) {
                    reply = handler.handle(path, query(mark < 0 ? "" : target.substring(mark + 1)), host);
                }
            }
            if (reply == null) {
                reply = Reply.text(404, "text/plain", "not found");
            }
            OutputStream out = c.getOutputStream();
            String head = "HTTP/1.1 " + reply.code + (reply.code == 200 ? " OK" : reply.code == 404 ? " Not Found" : " Bad Request")
                    + "\r\nContent-Type: " + reply.type + "\r\nContent-Length: " + reply.body.length
                    + "\r\nConnection: close\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.ISO_8859_1));
            out.write(reply.body);
            out.flush();
        } catch (IOException ignored) {
        }
    }

    /** Name/value pairs; %XX decoded, everything else (a backslash too) kept as sent. */
    static List<String[]> query(String raw) {
        List<String[]> out = new ArrayList<>();
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            out.add(new String[]{decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1))});
        }
        return out;
    }

    /** A file of the card as a download; null when the card has no such file. */
    static Reply file(DeviceFolder card, String path) throws IOException {
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        if (path.isEmpty() || path.contains("..") || !card.files().contains(path)) {
            return null;
        }
        return new Reply(200, "application/octet-stream", java.nio.file.Files.readAllBytes(card.file(path).toPath()));
    }

    static String first(List<String[]> query, String name) {
        for (String[] p : query) {
            if (p[0].equals(name)) {
                return p[1];
            }
        }
        return null;
    }

    static List<String> all(List<String[]> query, String name) {
        List<String> out = new ArrayList<>();
        for (String[] p : query) {
            if (p[0].equals(name)) {
                out.add(p[1]);
            }
        }
        return out;
    }

    static String decode(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.ISO_8859_1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] == '%' && i + 2 < bytes.length) {
                try {
                    out.write(Integer.parseInt(new String(bytes, i + 1, 2, StandardCharsets.ISO_8859_1), 16));
                    i += 2;
                    continue;
                } catch (NumberFormatException ignored) {
                }
            }
            out.write(bytes[i]);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
