package com.jalnenor.fourth.dao

import android.content.Context
import androidx.room.Room

/**
 * Opens the 4G module's device database once per process, on the application context so no
 * Activity is kept alive.
 */
object DatabaseSingleton {
    @Volatile
    private var INSTANCE: AppDatabase? = null

    fun getDatabase(context: Context): AppDatabase = INSTANCE ?: synchronized(this) {
        INSTANCE ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "fourth_device")
            .build().also { INSTANCE = it }
    }
}
