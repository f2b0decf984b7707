/*
 * Rebuilds the fragment's time parts from a file-list reply. It clears timeParts, adds each name
 * containing front or NF with the value 0, and then refreshes the date directories. Unlike the EMR
 * path, GF files are left out, and any failure during the refresh is caught and logged.
 */
package cn.com.privemex.exoplayer.hi

import unnamed.HttpUtil.HttpCallback
import unnamed.Logger2

class NormalFileListCallback(private val fragmentRef: HiVideoTimeFragment) : HttpCallback {
    override fun onSuccess(o: Any?) {
        // timeParts is emptied before any entries are added, even when the reply holds no matching
        // names.
        fragmentRef.timeParts.clear()
        // the response is a ';'-separated list of file names
        val list: List<String> =
            o.toString().split(";").toTypedArray().filter { it.isNotBlank() }
        val nfList = list.filter { it.contains("front") || it.contains("NF") }
        nfList.forEach {
            if (it.isNotEmpty())
                fragmentRef.addEntry(it, 0)
        }
        try {
            fragmentRef.refreshDateDirs()
        } catch (e: Throwable) {
            // failures while refreshing are logged
            Logger2.e("refreshDateDirs" + "-OnError：${e.message}")
        }

    }

    override fun onError(s: String?) {
        Logger2.e("getdirfilelist" + "-OnError：$s")

    }
}
