package com.veltetia.engine

import java.security.MessageDigest
import unnamed.PlateFrameMetadata

/** Names the crop cache of one set of plate settings: 32 hex characters of their SHA-256. */
internal object PlateCacheIdentity {
    fun cacheKey(metadata: PlateFrameMetadata): String =
        MessageDigest.getInstance("SHA-256")
            .digest(metadata.toString().toByteArray(Charsets.UTF_8))
            .copyOf(16)
            .joinToString("") { "%02x".format(it) }
}
