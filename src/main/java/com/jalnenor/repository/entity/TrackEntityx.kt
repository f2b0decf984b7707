/*
 * Immutable set of client strings: app and OS versions, IP address, phone model and OS, serial,
 * country code and lan.
 */
package com.jalnenor.repository.entity

data class TrackEntityx(
    val appVersion: String,
    val ipAddress: String,
    val osVersion: String,
    val phoneModel: String,
    val phoneOs: String,
    val phoneSn: String,
    val countryCode: String,
    val lan: String,
)
