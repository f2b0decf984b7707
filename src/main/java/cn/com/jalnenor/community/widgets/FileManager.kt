/*
 * Lists a directory under ToolUtil.root_path as VideoEntity items, one per entry, each built from
 * the entry's path and false. A companion method returns an instance and keeps the application
 * context.
 */
package cn.com.jalnenor.community.widgets

import android.content.Context

import cn.com.jalnenor.community.domain.VideoEntity
import cn.com.privemex.utils.ToolUtil

import java.io.File

public class FileManager private constructor() {
    fun getVideo(dirPath: String): List<VideoEntity>? {
        val list: MutableList<VideoEntity> = mutableListOf<VideoEntity>()
        val fullPath = ToolUtil.root_path + dirPath
        val file = File(fullPath)
        // A missing directory gives an empty list, not null, so callers must handle both results.
        if (!file.exists()) {
            return listOf<VideoEntity>()
        }
        val listFiles = file!!.listFiles()
        // File.listFiles returns null when the path is not a readable directory, and that case is
        // passed on as null.
        if (listFiles == null) {
            return null
        }
        listFiles?.forEach {
            list!!.add(VideoEntity(it.path, false))
        }
        return list
    }

    companion object {
        private val mLock: Any = Any()
        private lateinit var mInstance: FileManager
        private lateinit var mContext: Context
        fun getInstance(context: Context): FileManager? {
            synchronized(mLock) {
                mInstance = FileManager()
                mContext = context.applicationContext ?: context
            }
            return mInstance
        }
    }
}
