/*
 * Holds the signed-in user's profile and session values as properties backed by one
 * SharedPreferences file. Each property hands its reads and writes to prefs through delegateString
 * or delegateInt under a fixed key, with the encrypt flag set. The companion's create returns one
 * lazily built shared instance that always uses the default file, while constructing Settings
 * directly with other prefs gives a separate instance.
 */
package com.example.capture.entity

import android.content.Context
import android.content.SharedPreferences
import com.example.capture.App
import unnamed.delegateInt
import unnamed.delegateString
import unnamed.validate

/**
 * The default argument is evaluated at each construction, opening the file named by SP_KEY_DEFAULT
 * with preferenceMode, so App's context must already be available.
 */
class Settings(
    prefs: SharedPreferences = App.appContext().getSharedPreferences(SP_KEY_DEFAULT, preferenceMode)
) {
    companion object {
        private const val SP_KEY_DEFAULT = "persistent_data"

        /**************************** User 数据定义  */
        const val SP_TOKEN = "sp_token"
        const val SP_LOGTIME = "sp_logtime"
        const val SP_USER_ID = "sp_user_id"
        const val SP_TELEPHONE = "sp_telephone"
        const val SP_ZONECODE = "sp_zone_code"
        const val SP_ACCOUNT = "sp_account_telephone"
        const val SP_NICKNAME = "sp_nickname"
        const val SP_HEADIMGURL = "sp_headImgUrl"
        const val SP_OSSIMGURL = "sp_ossImgUrlImgUrl"
        const val SP_SIGN = "sp_sign"
        const val SP_GENDER = "sp_gender"
        const val SP_BIRTHDAY = "sp_birthday"
        const val SP_ADDRESS = "sp_address"
        const val SP_UNION_ID = "sp_union_id"
        const val SP_CAR_MODEL = "sp_car_model"
        const val SP_FOLLOW_COUNT = "sp_followCount"
        const val SP_FANS_COUNT = "sp_fansCount"

        /**
         * Volatile so that a thread which skips the lock in create still sees a fully published
         * instance.
         */
        @Volatile
        private var defaultInstance: Settings? = null

        private var preferenceMode: Int = 0

        // The context is not used; the singleton always reads the default preferences file.
        fun create(context: Context = App.appContext()): Settings {
            // The unlocked check skips synchronization once the instance exists, and the second
            // check inside the lock stops two racing threads from each building one.
            if (defaultInstance == null) {
                synchronized(Settings::class.java) {
                    if (defaultInstance == null) {
                        defaultInstance = Settings()
                    }
                }
            }
            return defaultInstance!!
        }
    }

    /**
     * This block comes before the property declarations, so validate runs on prefs before any
     * delegate is created.
     */
    init {
        prefs.validate("YOUR_16_CHAR_KEY")
    }

    /************************  User 数据定义 ****************************/
    var token by prefs.delegateString(SP_TOKEN, encrypt = true)

    var loginTime by prefs.delegateString(SP_LOGTIME, encrypt = true)

    /**
     * Int-valued, unlike the string fields; gender, followCount and fansCount also use
     * delegateInt.
     */
    var userId by prefs.delegateInt(SP_USER_ID, encrypt = true)

    var telephone by prefs.delegateString(SP_TELEPHONE, encrypt = true)

    var zoneCode by prefs.delegateString(SP_ZONECODE, encrypt = true)

    var account by prefs.delegateString(SP_ACCOUNT, encrypt = true)

    var nickname by prefs.delegateString(SP_NICKNAME, encrypt = true)

    var headImgUrl by prefs.delegateString(SP_HEADIMGURL, encrypt = true)

    var ossImgUrl by prefs.delegateString(SP_OSSIMGURL, encrypt = true)

    var sign by prefs.delegateString(SP_SIGN, encrypt = true)

    var gender by prefs.delegateInt(SP_GENDER, encrypt = true)

    var birthday by prefs.delegateString(SP_BIRTHDAY, encrypt = true)

    var address by prefs.delegateString(SP_ADDRESS, encrypt = true)

    var unionId by prefs.delegateString(SP_UNION_ID, encrypt = true)

    var carModel by prefs.delegateString(SP_CAR_MODEL, encrypt = true)

    var followCount by prefs.delegateInt(SP_FOLLOW_COUNT, encrypt = true)

    var fansCount by prefs.delegateInt(SP_FANS_COUNT, encrypt = true)
}
