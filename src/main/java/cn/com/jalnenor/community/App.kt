/*
 * Sets up the application. It records the static instance, optionally loads the 4G module by
 * reflection and installs the XXPermissions interceptor. It then registers a non-exported receiver
 * whose two actions both post a LogoutEvent and log the User out.
 */
package cn.com.jalnenor.community

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import cn.com.privemex.global.GlobalApplication
import com.jalnenor.fourth.ModuleFourthAppInit
import com.hjq.permissions.XXPermissions
import java.util.Collections
import cn.com.jalnenor.community.domain.User
import cn.com.jalnenor.community.utils.LogoutEvent
import unnamed.EventBus4
import unnamed.Logger4
import kotlin.properties.Delegates

open class App : GlobalApplication() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    /**
     * Subclasses return false to skip initFourthModule in onCreate.
     */
    protected open fun shouldInitFourthModule(): Boolean {
        return true
    }

    protected fun initFourthModule() {
        try {
            // Any of the three caught failures is rethrown as RuntimeException, which aborts
            // onCreate before permissions and the receiver are set up.
            val clazz = Class.forName("com.jalnenor.fourth.ModuleFourthAppInit")
            val fourthApp = clazz.newInstance() as ModuleFourthAppInit
            fourthApp.onInitModule(this)
            Logger4.info("Application 4G module initialized")
        } catch (e: ClassNotFoundException) {
            throw RuntimeException(e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException(e)
        } catch (e: InstantiationException) {
            throw RuntimeException(e)
        }
    }

    companion object {
        /**
         * Reading this before onCreate assigns it throws IllegalStateException; only this class
         * can set it.
         */
        var instance: GlobalApplication by Delegates.notNull()
            private set

        fun getContext(): Context = instance
    }

    private val brands: List<String?> = Collections.unmodifiableList(object : ArrayList<String?>() {
        init {
            add("huawei")
        }
    })

    // 登录失效或在其他手机登录时退出登录
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Logger4.debug("Broadcast receivedxxx 收：" + intent?.action)
            when (intent?.action) {
                "com.cn.ld.acc.token.expired" -> {
                    EventBus4.getInstance().post(LogoutEvent())
                    User.getInstance().logout()
                }
                "com.cn.ld.acc.login.in.other.phone" -> {
                    EventBus4.getInstance().post(LogoutEvent())
                    User.getInstance().logout()
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned first so getContext already works during module initialisation.
        instance = this
        if (shouldInitFourthModule()) {
            initFourthModule()
        }
        initPermissions()

        val filter = IntentFilter().apply {
            addAction("com.cn.ld.acc.token.expired")
            addAction("com.cn.ld.acc.login.in.other.phone")
        }
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions to the receiver.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    private fun initPermissions() {
        XXPermissions.setCheckMode(false)

        // The interceptor is built with the application as its context.
        XXPermissions.setInterceptor(PermissionListener(this))
    }
}
