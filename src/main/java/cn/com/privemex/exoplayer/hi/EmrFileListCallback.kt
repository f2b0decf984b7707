/*
 * Handles a directory file-list reply. It keeps the names containing front, NF or GF, adds each to
 * the fragment with the value 1, and then refreshes the fragment's date directories with the
 * dirName flag. Errors are only logged.
 */
package cn.com.privemex.exoplayer.hi

import unnamed.HttpUtil.HttpCallback
import unnamed.Logger2

class EmrFileListCallback(
    private val fragmentRef: HiVideoTimeFragment,
    private val dirName: Boolean
) : HttpCallback {
    override fun onSuccess(o: Any?) {
        // the response is a ';'-separated list of file names
        val list: List<String> =
            o.toString().split(";").toTypedArray().filter { it.isNotBlank() }
        val lists: List<String> = list.filter { it.contains("front") || it.contains("NF") || it.contains("GF") }
        lists.forEach {
            if (it.isNotEmpty()){
                fragmentRef.addEntry(it, 1)
            }
        }
        // The refresh runs once after all entries are added, even when no names matched.
        fragmentRef.refreshDateDirs(dirName)
    }

    override fun onError(s: String?) {
        Logger2.e("emr-OnError：$s")
    }
}
