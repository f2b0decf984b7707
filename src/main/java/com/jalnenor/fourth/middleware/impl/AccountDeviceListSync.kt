/*
 * Fetches the account's device list from a remote API on an IO coroutine, merges it into the Room
 * device table, and reports a DeviceResult to a callback on the main thread. sync waits for a
 * stored token, checks connectivity and calls the service, then hands the cloud entries to
 * syncRoom. syncRoom deletes stale account devices, carries local fields over, stamps the user id,
 * inserts the entries and rereads the table. Every outcome other than cancellation is reported
 * through postResult.
 */
package com.jalnenor.fourth.middleware.impl

import android.content.Context
import com.jalnenor.commen_tools.netutil.NetworkUtil
import com.jalnenor.fourth.dao.DatabaseSingleton
import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.jalnenor.fourth.getFourthApiService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DeviceResult
import unnamed.LogHelper
import unnamed.PreferenceStore

object AccountDeviceListSync {
    private const val TAG = "AccountDeviceListSync"
    /**
     * With 20 attempts and a 250 ms delay, awaitToken waits about 5 seconds before its final read.
     */
    private const val MAX_ATTEMPTS = 20
    private const val RETRY_DELAY_MS = 250L
    /**
     * Both 0 and 200 count as success response codes.
     */
    private val SUCCESS_CODES = setOf(0, 200)

    fun sync(
        context: Context,
        scope: CoroutineScope,
        onResult: (DeviceResult) -> Unit,
    ) {
        scope.launch(Dispatchers.IO) {
            val token = awaitToken()
            // A blank token after polling is reported as needing login, and the network check is
            // skipped.
            if (token.isBlank()) {
                LogHelper.logWarning("$TAG skipped: token is empty")
                postResult(onResult, DeviceResult.needLogin())
                return@launch
            }
            if (!NetworkUtil.hasInternet()) {
                postResult(onResult, DeviceResult.networkError())
                return@launch
            }

            try {
                val response = getFourthApiService().getDeviceList()
                if (response.code !in SUCCESS_CODES) {
                    LogHelper.logWarning("$TAG failed: code=${response.code}")
                    postResult(onResult, DeviceResult.failure())
                    return@launch
                }
                // A null data field becomes an empty list, so syncRoom deletes every local account
                // device.
                val list = syncRoom(context.applicationContext, response.data ?: emptyList())
                LogHelper.logInfo("$TAG success: cloud=${response.data?.size ?: 0} room=${list.size}")
                postResult(onResult, DeviceResult.success(list))
            } catch (e: CancellationException) {
                // Rethrowing keeps coroutine cancellation working; the generic catch below would
                // otherwise swallow it and post a network error.
                throw e
            } catch (e: Exception) {
                LogHelper.logError("$TAG failed: ${e.message}")
                postResult(onResult, DeviceResult.networkError())
            }
        }
    }

    // Polls the stored token a limited number of times before giving up.
    private suspend fun awaitToken(): String {
        repeat(MAX_ATTEMPTS) {
            val token = PreferenceStore.getString("token").orEmpty()
            if (token.isNotBlank()) return token
            delay(RETRY_DELAY_MS)
        }
        // One last read after the final delay, so a token stored during that delay is still picked
        // up.
        return PreferenceStore.getString("token").orEmpty()
    }

    private fun getUserIdCandidates(): List<String> {
        val domainIndex = PreferenceStore.getInt("domainIndex", 1000).toString()
        val f_acc = PreferenceStore.getString("f_acc").orEmpty()
        // For example, domainIndex 1000 and f_acc "abc" give ["1000abc", "1000"], while an empty
        // f_acc collapses to ["1000"] through distinct. The first entry is the id new rows are
        // stamped with.
        return listOf("$domainIndex$f_acc", domainIndex).distinct()
    }

    private fun isAccountDevice(entity: DeviceListItemEntity): Boolean {
        // Locally added devices never count. Networking type 0 always counts, type 1 only with a
        // non-blank bindTime, and other types never.
        return !entity.mIsLocalAddDevice && (entity.deviceNetworkingType == 0 ||
            (entity.deviceNetworkingType == 1 && !entity.bindTime.isNullOrBlank()))
    }

    private suspend fun postResult(onResult: (DeviceResult) -> Unit, result: DeviceResult) {
        // Switching to Main lets onResult touch UI state directly.
        withContext(Dispatchers.Main) {
            onResult(result)
        }
    }

    private fun syncRoom(context: Context, list: List<DeviceListItemEntity>): List<DeviceListItemEntity> {
        val db = DatabaseSingleton.getDatabase(context)
        val deviceDao = db.deviceListItemDao()
        val userIds = getUserIdCandidates()
        val currentUserId = userIds.first()

        val localAccountDevices = deviceDao.getDevicesByUserIds(userIds)
        // Rows without a deviceSn are left out of the index, and if two rows share a serial, toMap
        // keeps the later one.
        val localDeviceIndex = localAccountDevices.mapNotNull { device ->
            device.deviceSn?.let { it to device }
        }.toMap()
        val cloudDeviceSns = list.mapNotNull { it.deviceSn }.toSet()

        // Remove account devices that are no longer present in the cloud list.
        localAccountDevices
            .asSequence()
            .filter { isAccountDevice(it) }
            .mapNotNull { it.deviceSn }
            .filterNot { it in cloudDeviceSns }
            .forEach { deviceDao.deleteByDeviceSnUserId(it, userIds) }

        list.forEach { cloudDevice ->
            val local = cloudDevice.deviceSn?.let { localDeviceIndex[it] }
            // Copying yId and firstUseTime from the matching local row keeps them after the
            // insert.
            local?.let {
                cloudDevice.yId = it.yId
                cloudDevice.firstUseTime = it.firstUseTime
            }
            cloudDevice.userId = currentUserId
            if (cloudDevice.simManufacturer == null) cloudDevice.simManufacturer = "ecar"
            if (cloudDevice.largeImage == null) cloudDevice.largeImage = ""
            if (cloudDevice.smallImage == null) cloudDevice.smallImage = ""
            cloudDevice.mIsLocalAddDevice = false
        }

        // The insert is skipped when the cloud list is empty.
        if (list.isNotEmpty()) {
            deviceDao.insertDevices(*list.toTypedArray())
        }
        // Rereading returns every row under the candidate ids, including locally added devices,
        // which the deletion step never removes.
        return deviceDao.getDevicesByUserIds(userIds)
    }
}
