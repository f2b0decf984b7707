package com.ld.wifi.dashcam.protocol.gs

import com.ld.wifi.dashcam.data.bean.gs.GsGalleryCategory
import com.ld.wifi.dashcam.data.bean.gs.GsGalleryDirection
import com.ld.wifi.dashcam.data.bean.gs.GsGalleryEntry
import com.ld.wifi.dashcam.data.gps.gs.GsGpsTextParser
import com.ld.wifi.dashcam.datacover.ILDDataConverter
import com.ld.wifi.dashcam.datacover.LDDataConverterHandlerFactory
import com.ld.wifi.dashcam.enumbean.FileType
import com.ld.wifi.dashcam.protocol.IGalleryProtocol
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.TypeRecognitionUtil
import unnamed.AppLogger
import unnamed.DashCamFileService
import unnamed.ResponseSubscriber

/**
 * GS gallery: the file list is collected by one listing request per folder (Normal, Event,
 * Parking, Photo) and camera side (front "dir", rear "reardir"), run one after the other
 * (GalleryRequestSubscriber). A failed request does not stop the chain; the list fails
 * only when every request failed.
 */
class GalleryGsProtocolHandler : IGalleryProtocol {

    /** One listing request: a folder of one camera side. */
    data class GalleryRequest(val category: GsGalleryCategory, val direction: GsGalleryDirection)

    private val repository = DashCamFileService()
    private val dataConverter: ILDDataConverter =
        LDDataConverterHandlerFactory.createHandler(TypeRecognitionUtil.Protocols.LD_SIG_MASTAR)

    override fun getVideo(callBack: IProtocolCallBack) {
        val requests = GsGalleryCategory.values().flatMap { category ->
            GsGalleryDirection.values().map { direction -> GalleryRequest(category, direction) }
        }
        loadRequest(requests, 0, LinkedHashMap(), 0, mutableListOf(), callBack)
    }

    internal fun loadRequest(
        requests: List<GalleryRequest>,
        index: Int,
        entries: LinkedHashMap<String, GsGalleryEntry>,
        successCount: Int,
        failures: MutableList<Throwable>,
        callBack: IProtocolCallBack
    ) {
        if (index >= requests.size) {
            if (successCount == 0 && failures.isNotEmpty()) {
                AppLogger.logError("GalleryGsProtocolHandler all ${failures.size} requests failed")
                callBack.onFail(failures.first())
                return
            }
            val files = ArrayList(entries.values)
            callBack.onSuccess(ProtocolResult(200, "", dataConverter.onTransformGalleryData(files), files))
            return
        }
        val request = requests[index]
        repository.loadGsGallery(
            request.direction.action,
            request.category.property,
            0,
            PAGE_SIZE,
            GalleryRequestSubscriber(request, entries, this, requests, index, successCount, failures, callBack)
        )
    }

    override fun getVideoByType(type: FileType, callBack: IProtocolCallBack) {
        val category = when (type) {
            FileType.NORMAL -> GsGalleryCategory.NORMAL
            FileType.EMERGENCY -> GsGalleryCategory.EVENT
            FileType.PARKING -> GsGalleryCategory.PARKING
            FileType.SNAPSHOT -> GsGalleryCategory.PHOTO
            FileType.ALL -> null
        }
        if (category == null) {
            getVideo(callBack)
            return
        }
        val requests = GsGalleryDirection.values().map { GalleryRequest(category, it) }
        loadRequest(requests, 0, LinkedHashMap(), 0, mutableListOf(), callBack)
    }

    override fun downloadFile() {
    }

    override fun deleteImage() {
    }

    /** GS Config.cgi?action=del takes the device path with "/" written as "$". */
    override fun deleteVideo(fPath: String, callBack: IProtocolCallBack) {
        repository.deleteGsFile(fPath.replace("/", "$"), object : ResponseSubscriber<String>() {
            override fun onNextResponse(response: String?) {
                if (response.orEmpty().contains("OK", ignoreCase = true)) {
                    callBack.onSuccess(ProtocolResult.success())
                } else {
                    callBack.onSuccess(ProtocolResult.fail())
                }
            }

            override fun onErrorResponse(throwable: Throwable) {
                callBack.onFail(throwable)
            }
        })
    }

    /** Deletes one file after the other; succeeds with the deleted paths, fails if any failed. */
    override fun deleteVideo(fPaths: List<String>, callBack: IProtocolCallBack) {
        deleteNext(fPaths, 0, mutableListOf(), mutableListOf(), callBack)
    }

    private fun deleteNext(
        fPaths: List<String>,
        index: Int,
        deleted: MutableList<String>,
        failed: MutableList<Pair<String, String>>,
        callBack: IProtocolCallBack
    ) {
        if (index >= fPaths.size) {
            if (failed.isEmpty()) {
                callBack.onSuccess(ProtocolResult.success(deleted))
            } else {
                callBack.onFail(
                    com.ld.wifi.dashcam.protocol.BulkDeleteException(
                        "success ${deleted.size}, failed ${failed.size}", failed, deleted
                    )
                )
            }
            return
        }
        val path = fPaths[index]
        deleteVideo(path, object : IProtocolCallBack {
            override fun onSuccess(result: ProtocolResult) {
                if (result.code == ProtocolResult.success().code) deleted.add(path) else failed.add(path to "delete fail")
                deleteNext(fPaths, index + 1, deleted, failed, callBack)
            }

            override fun onFail(throwable: Throwable) {
                failed.add(path to (throwable.message ?: "delete fail"))
                deleteNext(fPaths, index + 1, deleted, failed, callBack)
            }
        })
    }

    /**
     * GPS track of a device file (Config.cgi?action=gps): the device's text read as the GS GPS
     * download reads it; a list of GpsInfoBean, or 400 when it holds no point (an error answer).
     */
    override fun getOnlineGps(fName: String, callBack: IProtocolCallBack, gpsUrl: String) {
        repository.loadGsVideoGps(fName.replace("/", "$"), object : ResponseSubscriber<String>() {
            override fun onNextResponse(response: String?) {
                val points = GsGpsTextParser.INSTANCE.parse(response.orEmpty()).points
                callBack.onSuccess(if (points.isEmpty()) ProtocolResult(400, "", "") else ProtocolResult(200, "", points))
            }

            override fun onErrorResponse(throwable: Throwable) {
                callBack.onSuccess(ProtocolResult(400, "", ""))
            }
        })
    }

    companion object {
        /** Files asked for per listing request. */
        const val PAGE_SIZE = 1000
    }
}

/** Key of a listed file: the device path with "\" as "/" and one leading "/". */
internal fun normalizeGsGalleryPath(path: String): String =
    "/" + path.trim().replace('\\', '/').trimStart('/')
