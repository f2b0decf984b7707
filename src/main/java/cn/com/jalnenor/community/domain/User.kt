/*
 * Holds the signed-in user's profile, and each property setter writes the new value through to
 * UserPrefs before storing it. The private constructor loads a snapshot from the UserPrefs
 * properties ending in 2 (plus ossImgUrl), while the setters write the unsuffixed ones. The
 * companion's current holds the live instance: login, userId and userInfo fill it from server
 * responses and make it current, and logout swaps in a freshly loaded one. Java deserialization
 * runs neither the constructor nor the setters, so a deserialized User writes nothing to
 * UserPrefs.
 */
package cn.com.jalnenor.community.domain

import cn.com.jalnenor.community.domain.request.personal.LoginRegisterResponse
import cn.com.jalnenor.community.domain.request.personal.UserIDResponse
import cn.com.jalnenor.community.domain.request.personal.UserInfoResponse
import java.io.Serializable

/**
 * 当前用户
 */
class User : Serializable {

    /**
     * Blank stored strings leave the default "" in place, and their setters do not run. The Int
     * fields are always assigned. Every assignment here goes through a setter and writes back to
     * UserPrefs. topicCount and favoriteCount are not read here, so they start at zero.
     */
    private constructor() {
        if (UserPrefs.getInstance().token2.isNotBlank()){
            accessToken = UserPrefs.getInstance().token2
        }
        if (UserPrefs.getInstance().telephone2.isNotBlank()){
            telephone = UserPrefs.getInstance().telephone2
        }
        if (UserPrefs.getInstance().zoneCode2.isNotBlank()){
            zoneCode = UserPrefs.getInstance().zoneCode2
        }
        if (UserPrefs.getInstance().account2.isNotBlank()){
            account = UserPrefs.getInstance().account2
        }
        if (UserPrefs.getInstance().nickname2.isNotBlank()){
            nickname = UserPrefs.getInstance().nickname2
        }
        if (UserPrefs.getInstance().headImgUrl2.isNotBlank()){
            headImgUrl = UserPrefs.getInstance().headImgUrl2
        }
        if (UserPrefs.getInstance().sign2.isNotBlank()){
            sign = UserPrefs.getInstance().sign2
        }
        if (UserPrefs.getInstance().address2.isNotBlank()){
            address = UserPrefs.getInstance().address2
        }
        if (UserPrefs.getInstance().unionId2.isNotBlank()){
            unionId = UserPrefs.getInstance().unionId2
        }
        if (UserPrefs.getInstance().carModel2.isNotBlank()){
            carModel = UserPrefs.getInstance().carModel2
        }
        if (UserPrefs.getInstance().birthday2.isNotBlank()){
            birthday = UserPrefs.getInstance().birthday2
        }
        if (UserPrefs.getInstance().ossImgUrl.isNotBlank()){
            ossImgUrl = UserPrefs.getInstance().ossImgUrl
        }
        userId = UserPrefs.getInstance().userId2
        gender = UserPrefs.getInstance().gender2
        followCount = UserPrefs.getInstance().followCount2
        fansCount = UserPrefs.getInstance().fansCount2
    }

    /**
     * Every setter follows this pattern, writing UserPrefs first and then the field, even when the
     * value is unchanged.
     */
    var userId: Int = 0
        set(value) {
            UserPrefs.getInstance().userId = value
            field = value
        }

    var accessToken: String = ""
        set(value) {
            UserPrefs.getInstance().token = value
            field = value
        }

    var telephone: String = ""
        set(value) {
            UserPrefs.getInstance().telephone = value
            field = value
        }

    var zoneCode: String = ""
        set(value) {
            UserPrefs.getInstance().zoneCode = value
            field = value
        }

    var account: String = ""
        set(value) {
            UserPrefs.getInstance().account = value
            field = value
        }

    var nickname: String = ""
        set(value) {
            UserPrefs.getInstance().nickname = value
            field = value
        }

    var headImgUrl: String = ""
        set(value) {
            UserPrefs.getInstance().headImgUrl = value
            field = value
        }

    var ossImgUrl: String = ""
        set(value) {
            UserPrefs.getInstance().ossImgUrl = value
            field = value
        }

    var sign: String = ""
        set(value) {
            UserPrefs.getInstance().sign = value
            field = value
        }

    var address: String = ""
        set(value) {
            UserPrefs.getInstance().address = value
            field = value
        }

    var birthday: String = ""
        set(value) {
            UserPrefs.getInstance().birthday = value
            field = value
        }

    var unionId: String = ""
        set(value) {
            UserPrefs.getInstance().unionId = value
            field = value
        }

    var gender: Int = 0
        set(value) {
            UserPrefs.getInstance().gender = value
            field = value
        }

    var carModel: String = ""
        set(value) {
            UserPrefs.getInstance().carModel = value
            field = value
        }

    var followCount: Int = 0
        set(value) {
            UserPrefs.getInstance().followCount = value
            field = value
        }

    var fansCount: Int = 0
        set(value) {
            UserPrefs.getInstance().fansCount = value
            field = value
        }

    var topicCount: Int = 0
        set(value) {
            UserPrefs.getInstance().topicCount = value
            field = value
        }

    var favoriteCount: Int = 0
        set(value) {
            UserPrefs.getInstance().favoriteCount = value
            field = value
        }

    /**
     * Logged in means any non-empty token, so a login response without a token leaves this false.
     */
    fun isLogin() = (accessToken != "")

    /** Same as isLogin(), in the property form most Kotlin callers use. */
    val isLogin: Boolean
        @JvmName("loggedIn") get() = isLogin()

    /**
     * True when any car model is stored.
     */
    fun isCarModel() = (carModel != "")

    fun login(userLogin: LoginRegisterResponse) {
        // A null token becomes "", so isLogin() is false afterwards even though this instance
        // still becomes current.
        accessToken = userLogin.token ?: ""
        current = this
    }

    fun logout() {
        // Only the token is cleared in UserPrefs; the old instance keeps its fields, so any
        // reference still held to it keeps reporting a login. The replacement takes whatever the
        // properties ending in 2 then hold.
        UserPrefs.getInstance().token = ""
        current = User()
    }

    /**
     * Copies the counters, address and birthday from the response, mapping null strings to "", and
     * makes this current; other fields are left as they were.
     */
    fun userId(user: UserIDResponse) {
        followCount = user.followCount
        fansCount = user.fansCount
        topicCount = user.topicCount
        favoriteCount = user.favoriteCount
        address = user.address ?: ""
        birthday = user.birthday ?: ""
        current = this
    }

    fun userInfo(user: UserInfoResponse) {
        // The local name shadows the property, which is why the property is written below as
        // this.headImgUrl.
        val headImgUrl = user.headImgUrl ?: ""
        userId = user.userId
        account = user.account ?: ""
        nickname = user.nickname ?: ""
        this.headImgUrl = headImgUrl
        // ossImgUrl keeps the part from the first "user/head-img/" up to any "?". For example,
        // "img-cdn/user/head-img/a.png?sig=1" gives "user/head-img/a.png". Without that marker the
        // whole value is copied, and without a "?" everything after the marker is kept.
        if (headImgUrl.contains("user/head-img/")){
            val key = headImgUrl.substring(headImgUrl.indexOf("user/head-img/")).substringBefore("?")
            ossImgUrl = key
        } else {
            ossImgUrl = headImgUrl
        }
        sign = user.sign ?: ""
        gender = user.gender
        address = user.address ?: ""
        birthday = user.birthday ?: ""
        unionId = user.unionId ?: ""
        carModel = user.carModel ?: ""
        current = this
    }

    companion object {
        /**
         * Built when the companion is first touched, so that first access runs the constructor and
         * reads UserPrefs. Reassigned by login, userId, userInfo and logout.
         */
        var current: User = User()

        // Callers fetch the current user under these two names.
        fun getInstance(): User = current

        fun getCurrentUser(): User = current
    }
}
