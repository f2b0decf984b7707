package unnamed

import okhttp3.HttpUrl

/**
 * Gives the URL a request is really sent to. The URL the service was built with is kept as is;
 * the header interceptor then switches community, push and ops paths to their own hosts.
 */
object UrlResolver {
    @JvmStatic
    fun resolve(url: HttpUrl): HttpUrl = url
}
