/*
 * Adds no members; it relies entirely on the inherited service and disposable handling.
 */
package com.example.capture.repository

import com.example.capture.api.ApiRepository

class DeviceAddressRepository : ApiRepository() {
}
