package unnamed

import java.util.UUID

/**
 * Value of the X-Request-ID header: a new random id for every request.
 */
object RequestIdGenerator {
    @JvmStatic
    fun generate(): String = UUID.randomUUID().toString().replace("-", "")
}
