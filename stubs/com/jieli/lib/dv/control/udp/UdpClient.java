// Stand-in for the JieLi DV SDK (vendor device SDK, not served): UDP side channel; there is no
// device here, so creating the client opens nothing.
package com.jieli.lib.dv.control.udp;

public class UdpClient {
    private static final UdpClient INSTANCE = new UdpClient();

    public static UdpClient getInstance() {
        return INSTANCE;
    }

    public void createClient(String ip, int port) {
    }

    public void closeClient(boolean wait) {
    }
}
