/*
 * Forwards every ILogger call to Logger4 as one string made of the prefix, the tag and the
 * message. Callers keep the library's level API, while all output goes through Logger4's d and e
 * only.
 */
package cn.com.jalnenor.common_ar

import unnamed.Logger4
import com.dalterex.libs.core.ILogger

/**
 * Adapts the library logger to LogHelper with a "DalterexAr" prefix. Every level except e is written
 * at debug.
 */
class ARLogManager : ILogger {
    override fun v(tag: String, message: String) {
        Logger4.d("DalterexAr $tag $message")
    }

    /**
     * Among the throwable overloads, only v appends both the throwable and its message. w and e
     * append the throwable alone, and d and i drop it.
     */
    override fun v(tag: String, message: String, throwable: Throwable?) {
        Logger4.d("DalterexAr $tag $message $throwable ${throwable?.message}")
    }

    override fun d(tag: String, message: String) {
        Logger4.d("DalterexAr $tag $message")

    }

    override fun d(tag: String, message: String, throwable: Throwable?) {
        Logger4.d("DalterexAr $tag $message")

    }

    override fun i(tag: String, message: String) {
        Logger4.d("DalterexAr $tag $message")

    }

    override fun i(tag: String, message: String, throwable: Throwable?) {
        Logger4.d("DalterexAr $tag $message")

    }

    override fun w(tag: String, message: String) {
        Logger4.d("DalterexAr $tag $message")

    }

    override fun w(tag: String, message: String, throwable: Throwable?) {
        Logger4.d("DalterexAr $tag $message $throwable")

    }

    override fun e(tag: String, message: String) {
        Logger4.e("DalterexAr $tag $message")

    }

    override fun e(tag: String, message: String, throwable: Throwable?) {
        Logger4.e("DalterexAr $tag $message $throwable")

    }
}
