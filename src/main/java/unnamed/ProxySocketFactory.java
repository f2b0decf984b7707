/*
 * Creates client sockets that go through the supplied java.net.Proxy when one is set, and that
 * connect directly when it is null. The no-argument constructor gives the direct form. Server
 * sockets are built directly whatever the proxy.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.SocketFactory;

public class ProxySocketFactory extends SocketFactory {
    private final Proxy proxy;

    public ProxySocketFactory() {
        this(null);
    }

    public ServerSocket createServerSocket(int port) throws IOException {
        return new ServerSocket(port);
    }

    public ServerSocket createServerSocketWithBacklog(int port, int backlog) throws IOException {
        return new ServerSocket(port, backlog);
    }

    /**
     * ifAddress picks the local interface to listen on, and backlog bounds the queue of pending
     * connections.
     */
    public ServerSocket createServerSocketBound(int port, int backlog, InetAddress ifAddress) throws IOException {
        return new ServerSocket(port, backlog, ifAddress);
    }

    @Override
    public Socket createSocket() throws IOException {
        if (proxy != null) {
            // Returned unconnected, so the caller must connect it.
            return new Socket(proxy);
        }

        return new Socket();
    }

    public ProxySocketFactory(Proxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public Socket createSocket(String host, int port) throws UnknownHostException, IOException {
        if (proxy != null) {
            Socket socket = new Socket(proxy);

            // With a proxy the socket is created first and connected afterwards, since the proxied
            // constructor takes no target. InetSocketAddress tries to resolve the host name as it
            // is built.
            socket.connect(new InetSocketAddress(host, port));
            return socket;
        } else {
            // Without a proxy the Socket constructor connects at once and throws
            // UnknownHostException if the host cannot be resolved.
            return new Socket(host, port);
        }
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        if (proxy != null) {
            Socket socket = new Socket(proxy);

            socket.connect(new InetSocketAddress(host, port));
            return socket;
        } else {
            return new Socket(host, port);
        }
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws UnknownHostException, IOException {
        if (proxy != null) {
            Socket socket = new Socket(proxy);

            // Binding before connect fixes the local address and port, and a localPort of 0 lets
            // the system pick one.
            socket.bind(new InetSocketAddress(localHost, localPort));
            socket.connect(new InetSocketAddress(host, port));
            return socket;
        } else {
            return new Socket(host, port, localHost, localPort);
        }
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        if (proxy != null) {
            Socket socket = new Socket(proxy);

            socket.bind(new InetSocketAddress(localAddress, localPort));
            socket.connect(new InetSocketAddress(address, port));
            return socket;
        } else {
            return new Socket(address, port, localAddress, localPort);
        }
    }

}
