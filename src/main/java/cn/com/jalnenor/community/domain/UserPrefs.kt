/*
 * Keeps the signed-in user's profile and session data in one SharedPreferences file, with each
 * field as a delegated property that reads and writes its own key. The constructor's default
 * argument opens that file. The init block sets a cipher key on the preferences before any
 * encrypted delegate is created. The companion holds the file name, the key strings and a lazily
 * built shared instance, so callers normally go through getInstance rather than the constructor.
 */
package cn.com.jalnenor.community.domain

import android.content.Context
import android.content.SharedPreferences
import cn.com.jalnenor.community.App
import unnamed.initCipherKey
import unnamed.intPref
import unnamed.stringPref

/**
 * The default argument runs App.getContext() at construction, so the App context must already be
 * available; a caller that passes its own SharedPreferences skips that lookup.
 */
class UserPrefs(prefs: SharedPreferences = App.getContext().getSharedPreferences(PREFS_NAME, mode)) {

    /**
     * Kotlin runs init blocks and property initializers in source order, so this block must stay
     * above the delegated properties for the key to be set before they are built.
     */
    init {
        // Key for the encrypted preference delegates below
        prefs.initCipherKey("YOUR_SECRET_KEY_")
    }

    /**
     * Every property here, whether stringPref or intPref, passes encrypt = true and maps to one
     * key constant from the companion.
     */
    var token by prefs.stringPref(TOKEN_KEY, encrypt = true)

    var loginTime by prefs.stringPref(LOGIN_TIME_KEY, encrypt = true)

    var userId by prefs.intPref(USER_ID_KEY, encrypt = true)

    var telephone by prefs.stringPref(TELEPHONE_KEY, encrypt = true)

    var zoneCode by prefs.stringPref(ZONE_CODE_KEY, encrypt = true)

    var account by prefs.stringPref(ACCOUNT_TELEPHONE_KEY, encrypt = true)

    var nickname by prefs.stringPref(NICKNAME_KEY, encrypt = true)

    var headImgUrl by prefs.stringPref(HEAD_IMG_URL_KEY, encrypt = true)

    var ossImgUrl by prefs.stringPref(OSS_IMG_URL_KEY, encrypt = true)


    var sign by prefs.stringPref(SIGN_KEY, encrypt = true)

    var gender by prefs.intPref(GENDER_KEY, encrypt = true)

    var birthday by prefs.stringPref(BIRTHDAY_KEY, encrypt = true)

    var address by prefs.stringPref(ADDRESS_KEY, encrypt = true)

    var unionId by prefs.stringPref(UNION_ID_KEY, encrypt = true)

    var carModel by prefs.stringPref(CAR_MODEL_KEY, encrypt = true)

    var followCount by prefs.intPref(FOLLOW_COUNT_KEY, encrypt = true)

    var fansCount by prefs.intPref(FANS_COUNT_KEY, encrypt = true)

    var topicCount by prefs.intPref(TOPIC_COUNT_KEY, encrypt = true)

    var favoriteCount by prefs.intPref(FAVORITE_COUNT_KEY, encrypt = true)

    // Read under a second name by many callers; the same stored value.
    val token2 get() = token
    val loginTime2 get() = loginTime
    val userId2 get() = userId
    val telephone2 get() = telephone
    val zoneCode2 get() = zoneCode
    val account2 get() = account
    val nickname2 get() = nickname
    val headImgUrl2 get() = headImgUrl
    val sign2 get() = sign
    val gender2 get() = gender
    val birthday2 get() = birthday
    val address2 get() = address
    val unionId2 get() = unionId
    val carModel2 get() = carModel
    val followCount2 get() = followCount
    val fansCount2 get() = fansCount

    companion object {
        private const val PREFS_NAME = "persistent_data"
        private var mode = Context.MODE_PRIVATE

        /**
         * These strings are the names stored on disk, so renaming one leaves any value saved under
         * the old name unread.
         */
        const val TOKEN_KEY = "sp_token"
        const val LOGIN_TIME_KEY = "sp_logtime"
        const val TELEPHONE_KEY = "sp_telephone"
        const val USER_ID_KEY = "sp_user_id"
        const val ZONE_CODE_KEY = "sp_zone_code"
        const val ACCOUNT_TELEPHONE_KEY = "sp_account_telephone"
        const val NICKNAME_KEY = "sp_nickname"
        const val HEAD_IMG_URL_KEY = "sp_headImgUrl"
        const val OSS_IMG_URL_KEY = "sp_ossImgUrlImgUrl"
        const val SIGN_KEY = "sp_sign"
        const val GENDER_KEY = "sp_gender"
        const val BIRTHDAY_KEY = "sp_birthday"
        const val ADDRESS_KEY = "sp_address"
        const val UNION_ID_KEY = "sp_union_id"
        const val CAR_MODEL_KEY = "sp_car_model"
        const val FOLLOW_COUNT_KEY = "sp_followCount"
        const val FANS_COUNT_KEY = "sp_fansCount"
        const val TOPIC_COUNT_KEY = "sp_topicCount"
        const val FAVORITE_COUNT_KEY = "sp_favoriteCount"

        /**
         * Volatile makes the instance written under the lock visible to threads that read it in
         * the unlocked first check.
         */
        @Volatile
        private var instance: UserPrefs? = null

        /**
         * The outer check avoids locking once the instance exists; the inner check stops a second
         * thread that waited on the lock from building another one.
         */
        fun getInstance(context: Context = App.getContext()): UserPrefs {
            if (instance == null) {
                synchronized(UserPrefs::class.java) {
                    if (instance == null) {
                        instance = UserPrefs()
                    }
                }
            }
            // Here instance is non-null, since either a check found it set or it was just
            // assigned, and nothing else in the class writes it.
            return instance!!
        }
    }
}
