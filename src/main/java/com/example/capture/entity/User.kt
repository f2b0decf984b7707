/*
 * Keeps the signed-in user's profile in memory and mirrors every change into Settings: each
 * property setter writes the new value to Settings.create() before storing it in its own field.
 * When a User is constructed, the init block reads the stored values back. login, userId and
 * userInfo copy server responses into the properties and then publish this instance as the shared
 * currentUser. logout blanks the stored token and replaces currentUser with a newly built User.
 */
package com.example.capture.entity

import com.example.capture.intfeac.LoginRegisterResponse
import com.example.capture.intfeac.UserIDResponse
import com.example.capture.intfeac.UserInfoResponse

import java.io.Serializable

//用户数据类
class User private constructor() : Serializable {

    //允许修改字段的动态
    //当有值改变时，进行数据存储
    var userId: Int = 0
        set(value) {
            // Settings is written before the field, so if that write throws, the in-memory value
            // stays unchanged; every setter below uses this order.
            Settings.create().userId = value
            field = value
        }
    var accessToken = ""
        set(value) {
            Settings.create().token = value
            field = value
        }
    var telephone = ""
        set(value) {
            Settings.create().telephone = value
            field = value
        }
    var zoneCode = ""
        set(value) {
            Settings.create().zoneCode = value
            field = value
        }
    var account = ""
        set(value) {
            Settings.create().account = value
            field = value
        }
    var nickname = ""
        set(value) {
            Settings.create().nickname = value
            field = value
        }
    //含oss
    var headImgUrl = ""
        set(value) {
            Settings.create().headImgUrl = value
            field = value
        }
    //不含oss
    var ossImgUrl = ""
        set(value) {
            Settings.create().ossImgUrl = value
            field = value
        }
    var sign = ""
        set(value) {
            Settings.create().sign = value
            field = value
        }
    var gender = 0
        set(value) {
            Settings.create().gender = value
            field = value
        }
    var address = ""
        set(value) {
            Settings.create().address = value
            field = value
        }
    var birthday = ""
        set(value) {
            Settings.create().birthday = value
            field = value
        }
    var followCount = 0
        set(value) {
            Settings.create().followCount = value
            field = value
        }
    var fansCount = 0
        set(value) {
            Settings.create().fansCount = value
            field = value
        }
    var unionId: String = ""
        set(value) {
            Settings.create().unionId = value
            field = value
        }

    var carModel: String = ""
        set(value) {
            Settings.create().carModel = value
            field = value
        }


    /**
     * Empty until userInfo supplies a car model or a stored one is restored.
     */
    val isCarModel: Boolean get() = carModel != ""

    /**
     * Logged in means a non-empty access token. The User built in logout reads its token from
     * Settings after it has been blanked, so that instance reports false.
     */
    val isLogin: Boolean get() = accessToken != ""



    //初始化时，从本地存储中恢复数据
    init {
        // A stored string is copied only when it is not blank, so otherwise the default stays
        // empty. Each assignment goes through its setter, which writes the same value back to
        // Settings.
        if (Settings.create().token.isNotBlank())
            accessToken = Settings.create().token
        if (Settings.create().telephone.isNotBlank())
            telephone = Settings.create().telephone
        if (Settings.create().zoneCode.isNotBlank())
            zoneCode = Settings.create().zoneCode
        if (Settings.create().account.isNotBlank())
            account = Settings.create().account
        if (Settings.create().nickname.isNotBlank())
            nickname = Settings.create().nickname
        if (Settings.create().headImgUrl.isNotBlank())
            headImgUrl = Settings.create().headImgUrl
        if (Settings.create().sign.isNotBlank())
            sign = Settings.create().sign
        if (Settings.create().address.isNotBlank())
            address = Settings.create().address
        if (Settings.create().unionId.isNotBlank())
            unionId = Settings.create().unionId
        if (Settings.create().carModel.isNotBlank())
            carModel = Settings.create().carModel
        if (Settings.create().birthday.isNotBlank())
            birthday = Settings.create().birthday
        if (Settings.create().ossImgUrl.isNotBlank())
            ossImgUrl = Settings.create().ossImgUrl
        // Numeric fields are copied unconditionally, zero included.
        userId = Settings.create().userId
        gender = Settings.create().gender
        followCount = Settings.create().followCount
        fansCount = Settings.create().fansCount
    }

    /**
     * 登录
     */
    fun login(userLogin: LoginRegisterResponse) {
        //刷新当前用户缓存数据
        accessToken = userLogin.token ?: ""
        //刷新共享变量
        currentUser = this

    }

    /**
     * 注销
     */
    fun logout() {
        // The token is cleared before the new User is built, so its init finds a blank token and
        // the replacement starts logged out. Other stored fields, such as nickname, are still
        // restored into it.
        Settings.create().token = "";
        //刷新共享变量
        currentUser = User()


    }

    //获取用户信息
    fun userId(user: UserIDResponse) {
        // Only the counts, address and birthday come from this response; a null address or
        // birthday becomes an empty string.
        followCount = user.followCount
        fansCount = user.fansCount
        address = user.address ?: ""
        birthday = user.birthday ?: ""
        //刷新共享变量
        currentUser = this
    }

    //获取用户信息

    fun userInfo(user: UserInfoResponse) {

        userId = user.userId
        account = user.account.orEmpty()
        nickname = user.nickname.orEmpty()
        headImgUrl = user.headImgUrl.orEmpty()
        // Keeps the head image URL from the user/head-img/ segment onward and drops any query
        // string. For example, x/user/head-img/a.png?s=1 gives user/head-img/a.png. A URL without
        // that segment is stored unchanged.
        ossImgUrl =  if (headImgUrl.contains("user/head-img/")) {
            headImgUrl.substring(headImgUrl.indexOf("user/head-img/")).substringBefore("?")
        }else headImgUrl
        sign = user.sign.orEmpty()
        gender = user.gender
        address = user.address.orEmpty()
        birthday = user.birthday.orEmpty()
        unionId = user.unionId.orEmpty()
        // Null strings in the response become empty, so a missing car model leaves isCarModel
        // false.
        carModel = user.carModel.orEmpty()

        //刷新共享变量
        currentUser = this
    }


    /**
     * The first User is built when the companion is initialized, and it restores its state from
     * Settings at that moment.
     */
    companion object {
        /**
         * 当面登录用户
         */
        var currentUser = User()
    }
}
