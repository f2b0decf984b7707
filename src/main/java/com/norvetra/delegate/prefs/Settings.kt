/*
 * Keeps the signed-in user's session and profile data (token, login time, ids, phone, nickname,
 * avatar URLs, follower counts) in one SharedPreferences file. Each property below is a delegate
 * from stringPref or intPref, tied to one of the companion's key constants with encrypt = true.
 * The companion hands out one shared instance built on the default file and mode.
 */
package com.norvetra.delegate.prefs

import android.content.Context
import android.content.SharedPreferences
import cn.com.privemex.global.GlobalApplication
import unnamed.initCipherKey
import unnamed.intPref
import unnamed.stringPref

/**
 * By default the prefs come from the application context, using SP_KEY_DEFAULT and preferenceMode;
 * instances built with another prefs object are separate from the shared one.
 */
class Settings(prefs: SharedPreferences = GlobalApplication.getContext().getSharedPreferences(SP_KEY_DEFAULT, preferenceMode)){

    companion object {

        const val SP_TELEPHONE = "sp_telephone"

        const val SP_ZONECODE = "sp_zone_code"

        const val SP_TOKEN = "sp_token"

        const val SP_LOGTIME = "sp_logtime"

        const val SP_USER_ID = "sp_user_id"

        const val SP_ACCOUNT = "sp_account_telephone"

        const val SP_OSSIMGURL = "sp_ossImgUrlImgUrl"

        const val SP_HEADIMGURL = "sp_headImgUrl"

        const val SP_FOLLOW_COUNT = "sp_followCount"

        const val SP_FANS_COUNT = "sp_fansCount"

        const val SP_NICKNAME = "sp_nickname"

        /**
         * 性别
         */
        const val SP_GENDER = "sp_gender"

        /**
         * 生日
         */
        const val SP_BIRTHDAY = "sp_birthday"

        /**
         * 个性签名
         */
        const val SP_SIGN = "sp_sign"

        /**
         * 地址
         */
        const val SP_ADDRESS = "sp_address"

        const val SP_UNION_ID = "sp_union_id"

        private const val SP_KEY_DEFAULT = "persistent_data"

        private var preferenceMode = Context.MODE_PRIVATE

        /**
         * Volatile so a thread doing the unlocked null check in create sees a fully built
         * instance.
         */
        @Volatile
        private var defaultInstance: Settings? = null

        /**
         * Double-checked locking: the outer check skips the lock once built, and the inner one
         * stops two threads that both saw null from each making an instance, so every call returns
         * the same object.
         */
        fun create(context: Context = GlobalApplication.getContext()): Settings {
            if (defaultInstance == null) {
                synchronized(Settings::class.java) {
                    if (defaultInstance == null) {
                        defaultInstance =  Settings()
                    }
                }
            }
            return defaultInstance!!
        }


    }

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this call reaches
     * prefs before any delegate below is created.
     */
    init {
        prefs.initCipherKey("vb1rs10v4o5o6n78")
    }

    var token by prefs.stringPref(SP_TOKEN, encrypt = true)

    var loginTime by prefs.stringPref(SP_LOGTIME, encrypt = true)

    var userId by prefs.intPref(SP_USER_ID, encrypt = true)

    var telephone by prefs.stringPref(SP_TELEPHONE, encrypt = true)

    var zoneCode by prefs.stringPref(SP_ZONECODE, encrypt = true)

    var account by prefs.stringPref(SP_ACCOUNT, encrypt = true)

    var nickname by prefs.stringPref(SP_NICKNAME, encrypt = true)

    var headImgUrl by prefs.stringPref(SP_HEADIMGURL, encrypt = true)

    var ossImgUrl by prefs.stringPref(SP_OSSIMGURL, encrypt = true)

    var sign by prefs.stringPref(SP_SIGN, encrypt = true)

    var gender by prefs.intPref(SP_GENDER, encrypt = true)

    var birthday by prefs.stringPref(SP_BIRTHDAY, encrypt = true)

    var address by prefs.stringPref(SP_ADDRESS, encrypt = true)

    var unionId by prefs.stringPref(SP_UNION_ID, encrypt = true)

    /**
     * Counts, userId and gender use intPref; every other property is a string.
     */
    var followCount by prefs.intPref(SP_FOLLOW_COUNT, encrypt = true)

    var fansCount by prefs.intPref(SP_FANS_COUNT, encrypt = true)
}
