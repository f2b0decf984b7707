/*
 * Lazily builds one X509 trust manager from the platform's default TrustManagerFactory and one TLS
 * socket factory from it, and caches both in static fields. Both getters lock the class.
 * getSslSocketFactory calls getTrustManager, so the cached factory always wraps the same manager
 * that callers pass alongside it. Any lookup failure becomes an IllegalStateException and leaves
 * the field null, so the next call tries again.
 */
package unnamed;

import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS for the Retrofit clients: the platform's default trust store, so certificates are checked
 * as usual. OkHttp 4 takes the socket factory together with its trust manager.
 */
public final class SslHelper {
    /**
     * Stays null until a lookup succeeds, so the null check below is also the retry path.
     */
    private static X509TrustManager trustManager;
    private static SSLSocketFactory sslSocketFactory;

    private SslHelper() {
    }

    public static synchronized X509TrustManager getTrustManager() {
        if (trustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory load the platform's default trust anchors.
                factory.init((KeyStore) null);
                // Keeps the first X509TrustManager the factory offers and ignores any others.
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        trustManager = (X509TrustManager) manager;
                        break;
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("no default trust manager", e);
            }
            // The factory gave managers, but none of them was X509.
            if (trustManager == null) {
                throw new IllegalStateException("no X509 trust manager");
            }
        }
        return trustManager;
    }

    public static synchronized SSLSocketFactory getSslSocketFactory() {
        if (sslSocketFactory == null) {
            try {
                SSLContext context = SSLContext.getInstance("TLS");
                // Null key managers mean no client certificate is sent, and a null SecureRandom
                // means the default source is used.
                context.init(null, new TrustManager[]{getTrustManager()}, null);
                sslSocketFactory = context.getSocketFactory();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create TLS context", e);
            }
        }
        return sslSocketFactory;
    }
}
