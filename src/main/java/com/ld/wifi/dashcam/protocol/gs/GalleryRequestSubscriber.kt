/*
 * Handles the reply to one gallery request in a chain. A reply merges each named file into a
 * shared, insertion-ordered map keyed by normalized path. A failure is added to the shared failure
 * list. Either way it calls loadRequest with index + 1 so the next request runs.
 */
package com.ld.wifi.dashcam.protocol.gs

import com.ld.wifi.dashcam.data.bean.gs.GsGalleryEntry
import com.ld.wifi.dashcam.data.bean.gs.GsGalleryResponse
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import unnamed.AppLogger
import unnamed.ResponseSubscriber

internal class GalleryRequestSubscriber(
    private val request: GalleryGsProtocolHandler.GalleryRequest,
    private val entries: LinkedHashMap<String, GsGalleryEntry>,
    private val handler: GalleryGsProtocolHandler,
    private val requests: List<GalleryGsProtocolHandler.GalleryRequest>,
    private val index: Int,
    private val successCount: Int,
    private val failures: MutableList<Throwable>,
    private val callBack: IProtocolCallBack,
) : ResponseSubscriber<GsGalleryResponse>() {
    override fun onNextResponse(response: GsGalleryResponse) {
        val files = response.files.orEmpty()
        var added = 0
        var duplicate = 0
        files.forEach { item ->
            val path = item.name.orEmpty()
            if (path.isBlank()) return@forEach
            val normalizedPath = normalizeGsGalleryPath(path)
            // Entries already collected by an earlier request are kept and only counted
            if (entries.containsKey(normalizedPath)) {
                duplicate++
                return@forEach
            }
            // The first request to list a path wins, so its category and direction are the ones
            // kept.
            entries[normalizedPath] = GsGalleryEntry(category = request.category, direction = request.direction, file = item)
            added++
        }
        AppLogger.logDebug("GalleryGsProtocolHandler response action=${request.direction.action} property=${request.category.property} amount=${response.amount} added=$added duplicate=$duplicate total=${entries.size}")
        // This counts as a success even when no files were added: a successCount of 2 becomes 3
        // for an empty reply.
        handler.loadRequest(requests, index + 1, entries, successCount + 1, failures, callBack)
    }

    override fun onErrorResponse(throwable: Throwable) {
        failures.add(throwable)
        AppLogger.logError("GalleryGsProtocolHandler optional request failed action=${request.direction.action} property=${request.category.property} error=${throwable.message}")
        // A failure does not end the chain. The next request still runs, and successCount is
        // passed on unchanged.
        handler.loadRequest(requests, index + 1, entries, successCount, failures, callBack)
    }
}
