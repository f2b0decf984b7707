package unnamed

import okhttp3.Dns
import java.net.InetAddress

/**
 * Host lookup of the app's HTTP client: the system resolver, IPv4 answers first.
 */
class AppDns : Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        val all = Dns.SYSTEM.lookup(hostname)
        val v4 = all.filter { it is java.net.Inet4Address }
        return v4 + (all - v4.toSet())
    }
}
