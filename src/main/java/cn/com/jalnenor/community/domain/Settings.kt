/*
 * Persists the user's session and profile fields, such as the token, ids, contact data and follow
 * counts, in one SharedPreferences file, and each value goes through an encrypting string or int
 * delegate. The constructor first sets the cipher key on the preferences and then builds one
 * delegate per key, so each property read or write maps to its stored entry. The companion holds
 * the file name, the key names and a lazily built shared instance, which create returns.
 */
package cn.com.jalnenor.community.domain

import android.content.Context
import android.content.SharedPreferences
import cn.com.jalnenor.community.App
import unnamed.initCipherKey
import unnamed.intPref
import unnamed.stringPref

/**
 * User settings backed by encrypted shared preference values.
 */
class Settings(prefs: SharedPreferences = App.instance.getSharedPreferences(SP_KEY_DEFAULT, preferenceMode)) {

    /**
     * Init blocks and property initializers run in declaration order, so keep this block first and
     * the key is set before any delegate below is created.
     */
    init {
        prefs.initCipherKey("YOUR_16_CHAR_KEY")
    }

    //region SharedPreference mapping
    private val tokenDelegate = prefs.stringPref(SP_TOKEN, encrypt = true)
    /**
     * Each property reads and writes its key through the delegate kept in the private field above
     * it, and the key and the encrypt flag are fixed when Settings is built.
     */
    var token: String by tokenDelegate


    private val loginTimeDelegate = prefs.stringPref(SP_LOGTIME, encrypt = true)
    var loginTime: String by loginTimeDelegate

    private val userIdDelegate = prefs.intPref(SP_USER_ID, encrypt = true)
    var userId: Int by userIdDelegate

    private val telephoneDelegate = prefs.stringPref(SP_TELEPHONE, encrypt = true)
    var telephone: String by telephoneDelegate

    private val zoneCodeDelegate = prefs.stringPref(SP_ZONECODE, encrypt = true)
    var zoneCode: String by zoneCodeDelegate

    private val accountDelegate = prefs.stringPref(SP_ACCOUNT, encrypt = true)
    var account: String by accountDelegate

    private val nicknameDelegate = prefs.stringPref(SP_NICKNAME, encrypt = true)
    var nickname: String by nicknameDelegate

    private val headImgUrlDelegate= prefs.stringPref(SP_HEADIMGURL, encrypt = true)
    var headImgUrl: String by headImgUrlDelegate

    private val ossImgUrlDelegate= prefs.stringPref(SP_OSSIMGURL, encrypt = true)
    var ossImgUrl: String by ossImgUrlDelegate

    private val signDelegate= prefs.stringPref(SP_SIGN, encrypt = true)
    var sign: String by signDelegate

    private val genderDelegate= prefs.intPref(SP_GENDER, encrypt = true)
    var gender: Int by genderDelegate

    private val birthdayDelegate= prefs.stringPref(SP_BIRTHDAY, encrypt = true)
    var birthday: String by birthdayDelegate

    private val addressDelegate= prefs.stringPref(SP_ADDRESS, encrypt = true)
    var address: String by addressDelegate

    private val unionIdDelegate= prefs.stringPref(SP_UNION_ID, encrypt = true)
    var unionId: String by unionIdDelegate

    private val carModelDelegate= prefs.stringPref(SP_CAR_MODEL, encrypt = true)
    var carModel: String by carModelDelegate

    /**
     * Counts are held only as stored ints and change only when assigned here, so they show
     * whatever value was last written.
     */
    private val followCountDelegate= prefs.intPref(SP_FOLLOW_COUNT, encrypt = true)
    var followCount: Int by followCountDelegate

    private val fansCountDelegate= prefs.intPref(SP_FANS_COUNT, encrypt = true)
    var fansCount: Int by fansCountDelegate

    //endregion

    companion object {

        /**
         * Volatile so that a thread passing the unlocked null check in create sees a fully built
         * instance written by another thread.
         */
        @Volatile
        private var defaultInstance: Settings? = null

        /**
         * Name of the preferences file opened by the default constructor argument.
         */
        private val SP_KEY_DEFAULT = "persistent_data"

        /**
         * Read when the default constructor argument is evaluated, so a Settings built without
         * prefs opens the file in private mode.
         */
        private var preferenceMode = Context.MODE_PRIVATE

        /**
         * These strings are the stored entry names, so renaming one leaves data saved under the
         * old name unread, and they must stay distinct so that two properties never share an
         * entry.
         */
        const val SP_TOKEN = "sp_token"
        const val SP_LOGTIME = "sp_logtime"
        const val SP_USER_ID = "sp_user_id"
        const val SP_TELEPHONE = "sp_telephone"
        const val SP_ZONECODE = "sp_zone_code"
        /**
         * The stored name differs from the account property name, and existing saved data is found
         * only under this exact string.
         */
        const val SP_ACCOUNT = "sp_account_telephone"
        const val SP_NICKNAME = "sp_nickname"
        const val SP_HEADIMGURL = "sp_headImgUrl" //头像
        const val SP_OSSIMGURL = "sp_ossImgUrlImgUrl" //头像
        const val SP_SIGN = "sp_sign"
        const val SP_GENDER = "sp_gender" //性别
        const val SP_BIRTHDAY = "sp_birthday"
        const val SP_ADDRESS = "sp_address"
        const val SP_UNION_ID = "sp_union_id"
        const val SP_CAR_MODEL = "sp_car_model"
        const val SP_FOLLOW_COUNT = "sp_followCount"
        const val SP_FANS_COUNT = "sp_fansCount"

        /**
         * The outer check skips the lock once an instance exists, and the inner check stops two
         * threads that both saw null from each building one, with the instance built from the
         * default preferences.
         */
        fun create(context: Context = App.instance): Settings {

            if (defaultInstance == null) {
                synchronized(Settings::class.java) {
                    if (defaultInstance == null) {
                        defaultInstance = Settings()
                    }
                }
            }

            // Non-null here because the locked block assigns it when it is still null and nothing
            // resets it.
            return defaultInstance!!
        }
    }
}
