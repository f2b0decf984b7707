package com.jalnenor.common_repository.http

/**
 * Kinds of request failure that are not answers of the server, each with its own status key.
 */
enum class Error(private val key: Int, private val value: String) {
    UNKNOWN(1000, "unknown error"),
    PARSE_ERROR(1001, "parse error"),
    NETWORK_ERROR(1002, "network error"),
    SSL_ERROR(1004, "certificate error"),
    TIMEOUT_ERROR(1006, "timeout");

    fun getKey(): Int = key

    fun getValue(): String = value
}
