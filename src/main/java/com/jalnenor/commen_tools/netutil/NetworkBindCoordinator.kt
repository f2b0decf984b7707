/*
 * Coordinates network lookups for three profiles (a Wi-Fi used for local traffic, Wi-Fi with
 * internet, and cellular) and hands each request its result once, on the main thread. bindProfile
 * gives each request a BindSession, puts it in the profile's pending list, and then resolves it in
 * one of three ways: from the cached network, from a scan of the networks already up, or later
 * when the profile's registered ProfileNetworkCallback reports a network and flushes every pending
 * entry. Per-profile state is guarded by lock, and live sessions sit in a concurrent map. A
 * session leaves that map when its result is delivered or when it is canceled. Only WIFI_LOCAL
 * results change the process-wide binding.
 */
package com.jalnenor.commen_tools.netutil

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import unnamed.LogHelper
import java.util.EnumMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * 网络绑定协调器：
 * - 缓存 Wi-Fi/Cellular 网络
 * - 自动去重注册 NetworkCallback
 * - 按 sessionId 分发回调，避免串台
 */
object NetworkBindCoordinator {

    /**
     * TAG：日志标签。
     */
    private const val TAG = "NetworkBindCoordinator"

    /**
     * Each value selects a request filter in buildRequest and a match rule in isValidNetwork; only
     * WIFI_LOCAL is applied to the process in applyBinding and released in releaseOnLost.
     */
    enum class NetworkProfile {
        WIFI_LOCAL,
        WIFI_INTERNET,
        CELLULAR
    }

    /**
     * A session's callback runs at most once, on the main thread, because deliverResult removes
     * the session from sessions before it posts the call.
     */
    fun interface ResultCallback {
        fun onNetworkResult(network: Network?)
    }

    /**
     * ErrorCallback：绑定注册异常回调。
     * 注册 NetworkCallback 失败时，会在主线程通知挂起中的同 profile 请求。
     */
    fun interface ErrorCallback {
        fun onError(error: Throwable)
    }

    /**
     * The handle returned to callers; sessionId is the key that links sessions, pendingListeners
     * and the posted deliveries.
     */
    class BindSession(
        val sessionId: Int,
        val profile: NetworkProfile
    ) {
        /**
         * Volatile because cancel may run on any thread, while runnables posted to the main looper
         * read the flag just before they invoke callbacks.
         */
        @Volatile
        private var canceled = false

        /**
         * 返回当前 session 是否已被取消。
         * 用于回调分发前二次校验，避免已取消的请求仍收到旧结果。
         */
        val isCanceled: Boolean
            get() = canceled

        /**
         * 取消当前 bind session。
         * 会把它从 sessions 以及对应 profile 的 pendingListeners 中同时移除。
         */
        fun cancel() {
            // A second cancel returns here and leaves the maps and the log untouched.
            if (canceled) {
                return
            }
            canceled = true
            // Once the session is gone from sessions, deliverResult and notifyPendingError skip it
            // even if a flush already holds a snapshot containing it.
            sessions.remove(sessionId)
            // pendingListeners is a plain MutableList that bindProfile and flushPendingSuccess
            // also change, so it is only touched while holding lock.
            synchronized(lock) {
                val removedPending =
                    profileStates[profile]?.pendingListeners?.removeAll { it.sessionId == sessionId } ?: 0
                LogHelper.logDebug(
                        "$TAG cancel sessionId=$sessionId profile=$profile removedPending=$removedPending"
                )
            }
        }
    }

    /**
     * PendingBind：绑定请求等待回调列表中的一项。
     */
    private data class PendingBind(
        val sessionId: Int,
        val onResult: ResultCallback,
        val onError: ErrorCallback?
    )

    /**
     * ProfileState：单个网络 profile 的运行时状态。
     * 字段划分：
     * - cachedNetwork：最近一次有效网络快照，用于重复绑定时的 cacheHit。
     * - networkCallback：当前 ConnectivityManager 上已注册的回调对象。
     * - isCallbackRegistered：该 profile 的系统回调是否已注册。
     * - pendingListeners：尚未收到结果的请求列表，支持同 profile 多请求共享一次 register/flush。
     */
    private data class ProfileState(
        var cachedNetwork: Network? = null,
        var networkCallback: ConnectivityManager.NetworkCallback? = null,
        var isCallbackRegistered: Boolean = false,
        val pendingListeners: MutableList<PendingBind> = mutableListOf()
    )

    /**
     * Guards every ProfileState field and the process-binding call in applyBinding; sessions
     * relies on its own concurrent map instead.
     */
    private val lock = Any()
    /**
     * An entry lives from bind start until its result is delivered or it is canceled; a missing
     * entry means "already done".
     */
    private val sessions = ConcurrentHashMap<Int, BindSession>()
    /**
     * Every result and error callback is posted through this handler, whatever thread produced it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * incrementAndGet starts from 0, so the first session id is 1.
     */
    private val sessionIdCounter = AtomicInteger(0)
    private val profileStates: EnumMap<NetworkProfile, ProfileState> =
        EnumMap(NetworkProfile::class.java)

    init {
        /**
         * Every enum value gets a slot here, and nothing in this object ever removes one. The
         * later null checks on profileStates lookups therefore only log.
         */
        NetworkProfile.values().forEach { profileStates[it] = ProfileState() }
        /**
         * 初始化：
         * - 为所有受支持的 NetworkProfile 创建默认状态槽位
         * - 这样后续 bindProfile 时可以直接按 profile 查状态，不需要临时补建对象
         */
        LogHelper.logDebug("$TAG init profileCount=${NetworkProfile.values().size}")
    }

    /**
     * 绑定 Wi-Fi 局域网。
     * 内部通过 bindProfile 统一处理缓存命中、系统扫描复用和 register 兜底。
     */
    @JvmStatic
    @JvmOverloads
    fun bindWifiLocalForDashcam(context: Context, callback: ResultCallback, onError: ErrorCallback? = null): BindSession {
        /**
         * 绑定 Wi-Fi 局域网。
         * 统一通过 bindProfile 进入绑定流程，只是 profile 固定为 WIFI_LOCAL。
         */
        LogHelper.logDebug("$TAG bindWifiLocalForDashcam")
        // The application context is what reaches ensureCallback, and the ProfileNetworkCallback
        // keeps it for as long as it stays registered.
        val appContext = context.applicationContext
        return bindProfile(appContext, NetworkProfile.WIFI_LOCAL, callback, onError)
    }

    /**
     * 预绑定 Wi-Fi 局域网。
     * 在连接前提前发起 WIFI_LOCAL 绑定，结果只写日志。
     */
    @JvmStatic
    fun prebindDashcamWifi(context: Context): BindSession {
        LogHelper.logDebug("$TAG prebindDashcamWifiForConnect")
        // No onError is passed, so a failed registration with no scan fallback only logs; the
        // pending entry stays until a network appears or the session is canceled.
        return bindWifiLocalForDashcam(context, { network ->
            /**
             * 预绑定场景不关心回调结果，只记录拿到的网络。
             */
            LogHelper.logDebug("$TAG prebindDashcamWifiForConnect done network=$network")
        })
    }

    /**
     * OTA 双通道刷新：
     * - 同时刷新 Wi-Fi 局域网与蜂窝网络两条通道
     */
    @JvmStatic
    fun refreshOtaDualChannelNetworks(
            context: Context,
            onWifiNetwork: ResultCallback,
            onCellularNetwork: ResultCallback
    ) {
        /**
         * OTA 双通道刷新入口：
         * - Wi-Fi 与 Cellular 绑定状态相互独立，因此这里直接各自发起一个 bind 请求
         * - 缓存与 register 兜底逻辑在各自 profile 的状态槽位里独立执行，不会互相覆盖
         */
        LogHelper.logDebug("$TAG refreshOtaDualChannelNetworks")
        val appContext = context.applicationContext
        // The two BindSessions returned here are dropped, so neither request can be canceled from
        // outside; each profile resolves from its own state.
        bindProfile(appContext, NetworkProfile.WIFI_LOCAL, onWifiNetwork)
        bindProfile(appContext, NetworkProfile.CELLULAR, onCellularNetwork)
    }

    /**
     * 通用绑定入口。
     * 支持同 profile 并发请求，会自动复用回调注册。
     */
    @JvmStatic
    @JvmOverloads
    fun bindProfile(context: Context, profile: NetworkProfile, callback: ResultCallback, onError: ErrorCallback? = null): BindSession {
        /**
         * 通用绑定入口：
         * 1. 为本次请求创建独立 sessionId，避免多次绑定串台。
         * 2. 先查 cachedNetwork；命中时直接应用到进程。
         * 3. 未命中时再做一次系统快照扫描，尽量复用已在线网络。
         * 4. 若仍未命中，则登记回调并等待 ConnectivityManager 异步通知。
         *
         * 关于 register 兜底：
         * - 绑定逻辑里本身会优先走“系统已有网络扫描”兜底；
         * - 但如果后续这条等待链路仍然在 ensureCallback 中注册失败，则会继续对 pending 请求做二次兜底，
         *   优先扫描当前可用网络并立即回调成功，避免请求因为静默失败而一直挂起。
         */
        val appContext = context.applicationContext
        // The session is put into sessions before the lock is taken, so a cancel issued right
        // after this method returns finds it.
        val session = BindSession(sessionIdCounter.incrementAndGet(), profile)
        sessions[session.sessionId] = session
        val pending = PendingBind(session.sessionId, callback, onError)
        LogHelper.logDebug("$TAG bind start sessionId=${session.sessionId} profile=$profile hasErrorCallback=${onError != null}")

        synchronized(lock) {
            val state = profileStates[profile]
            if (state == null) {
                /**
                 * 这是内部状态完整性保护：
                 * 正常情况下 profileStates 会在 init 阶段把枚举值全部初始化。
                 * 如果这里为空，直接放弃后续注册。
                 */
                LogHelper.logError("$TAG bind abort profileState missing profile=$profile")
                return session
            }
            // The entry is added before the hit checks so that the waiting path keeps it; both hit
            // paths remove it again so it cannot linger for a later flush.
            state.pendingListeners.add(pending)

            val cached = state.cachedNetwork
            // The cache is checked again because a network's capabilities can change without
            // onLost. For example, a cached CELLULAR network that has lost INTERNET fails here and
            // falls through to the scan.
            if (cached != null && isValidNetwork(appContext, profile, cached)) {
                /**
                 * cachedNetwork 存在，说明之前已经有一次有效绑定或回调快照。
                 * 这里再次校验其能力是否仍符合 profile，避免缓存残留导致误绑。
                 */
                LogHelper.logDebug("$TAG bind cacheHit sessionId=${session.sessionId} profile=$profile network=$cached")
                // The order is bind the process, then drop the pending entry, then post the
                // callback, so the caller's code runs after the process is already bound.
                applyBinding(appContext, profile, cached)
                removePendingLocked(state, session.sessionId)
                deliverResult(session.sessionId, callback, cached)
                return session
            }

            // The scan runs while lock is held, so a concurrent onAvailable for this profile waits
            // to write the cache until this bind has finished.
            val scanned = scanExistingNetwork(appContext, profile)
            if (scanned != null) {
                /**
                 * 系统当前已存在满足条件的网络，直接走“扫描兜底”完成绑定结果返回，
                 * 避免等待系统下一次 onAvailable 回调才首次触达业务。
                 */
                LogHelper.logDebug("$TAG bind scanHit sessionId=${session.sessionId} profile=$profile network=$scanned")
                // The scanned network is stored so that the next bindProfile for this profile
                // resolves by cache hit without scanning.
                state.cachedNetwork = scanned
                applyBinding(appContext, profile, scanned)
                removePendingLocked(state, session.sessionId)
                deliverResult(session.sessionId, callback, scanned)
                return session
            }

            /**
             * 当前既没有可复用缓存，也没有系统现成网络，
             * 说明本次绑定必须依赖异步回调。
             * ensureCallback 会在需要时注册系统回调，而注册失败时仍会补一次扫描兜底。
             * 这里记录“当前挂起请求数”，便于快速判断是否出现回调链路堵塞或积压。
             */
            LogHelper.logDebug(
                "$TAG bind waitCallback sessionId=${session.sessionId} profile=$profile pendingSize=${state.pendingListeners.size}"
            )
            // This call is made while holding lock. Its failure path calls notifyPendingError and
            // flushPendingSuccess, which take lock again; JVM monitors are reentrant, so the same
            // thread does not block itself.
            ensureCallback(appContext, profile)
        }
        return session
    }

    /**
     * Returns whatever was last cached without checking capabilities; it is null after onLost of
     * that network or after releaseProcessBinding.
     */
    @JvmStatic
    fun getCachedNetwork(profile: NetworkProfile): Network? = synchronized(lock) {
        /**
         * 读取某个 profile 的缓存网络快照。
         * 该方法只读，不触发扫描也不校验系统回调状态。
         */
        val network = profileStates[profile]?.cachedNetwork
        LogHelper.logDebug("$TAG getCachedNetwork profile=$profile network=$network")
        return@synchronized network
    }

    /**
     * Registers at most one callback per profile. Nothing in this object resets
     * isCallbackRegistered, so once registration succeeds, later binds that miss both the cache
     * and the scan simply wait in pendingListeners for onAvailable.
     */
    private fun ensureCallback(context: Context, profile: NetworkProfile) {
        /**
         * 注册该 profile 对应的系统回调。
         * 如果注册成功，后续结果交给 ConnectivityManager 异步驱动。
         * 如果注册失败，则立即转入“错误通知 + 扫描兜底 + pending flush”流程，保证请求不会静默挂死。
         */
        val connectivityManager = getConnectivityManager(context)
        if (connectivityManager == null) {
            LogHelper.logError("$TAG ensureCallback connectivityManager=null profile=$profile")
            return
        }
        val state = profileStates[profile]
        if (state == null) {
            LogHelper.logError("$TAG ensureCallback profileState missing profile=$profile")
            return
        }

        // A second waiting bind on the same profile stops here and shares the existing callback,
        // whose next onAvailable flushes both entries.
        if (state.isCallbackRegistered) {
            LogHelper.logDebug("$TAG ensureCallback skip alreadyRegistered profile=$profile")
            return
        }

        val request = buildRequest(profile)
        val callback = ProfileNetworkCallback(context, profile)
        try {
            // registerNetworkCallback also reports networks that already match. With no Handler
            // given, those calls arrive on a ConnectivityManager thread, not the main thread.
            connectivityManager.registerNetworkCallback(request, callback)
            state.networkCallback = callback
            state.isCallbackRegistered = true
            LogHelper.logDebug("$TAG registerNetworkCallback success profile=$profile")
        } catch (throwable: Throwable) {
            /**
             * 回调注册失败时采用双兜底策略：
             * 1. 立即向等待中的 pending 请求广播错误；
             * 2. 再次扫描系统里当前是否已有可用网络，若有则直接以 success 兜底回调，避免一直挂起。
             */
            LogHelper.logError("$TAG registerNetworkCallback failed profile=$profile error=${throwable.javaClass.simpleName} msg=${throwable.message}")
            // Errors are sent before the fallback scan. A request with onError can therefore get
            // onError and then onNetworkResult: both are posted to the same handler, so the error
            // runs first.
            notifyPendingError(profile, throwable)
            val existing = scanExistingNetwork(context, profile)
            if (existing != null) {
                LogHelper.logDebug("$TAG registerFailed scanFallback profile=$profile network=$existing")
                synchronized(lock) {
                    profileStates[profile]?.cachedNetwork = existing
                }
                applyBinding(context, profile, existing)
                // The fallback network goes to every pending entry, including requests made by
                // other sessions for this profile.
                flushPendingSuccess(profile, existing)
            } else {
                /**
                 * register 失败且系统里也暂时没有满足条件的网络时，
                 * 只能继续保留 pending。
                 */
                LogHelper.logError("$TAG registerFailed noFallback profile=$profile")
            }
        }
    }

    private fun flushPendingSuccess(profile: NetworkProfile, network: Network?) {
        /**
         * 当某个 profile 最终拿到了可用网络时，统一把当前 pending 请求全部 flush 掉。
         * 这里采用“先快照再清空再投递”的方式：
         * - 快照阶段保证拿到稳定的待回调列表；
         * - 清空阶段避免 deliverResult 回调过程中新增请求被一并误处理；
         * - 投递阶段再逐条走 sessionId 校验和主线程切换。
         */
        val snapshot = synchronized(lock) {
            // The return inside the inline synchronized block leaves flushPendingSuccess itself,
            // so nothing is logged or delivered.
            val state = profileStates[profile] ?: return
            val list = state.pendingListeners.toList()
            state.pendingListeners.clear()
            list
        }
        LogHelper.logDebug("$TAG flushPendingSuccess profile=$profile count=${snapshot.size} network=$network")
        // Every entry gets the same network; entries canceled or already delivered are dropped
        // inside deliverResult.
        snapshot.forEach { deliverResult(it.sessionId, it.onResult, network) }
    }

    private fun deliverResult(sessionId: Int, callback: ResultCallback, network: Network?) {
        /**
         * 结果分发准入：
         * 1. session 必须仍存在，否则说明结果已投递过，或之前已经被取消。
         * 2. session 不能处于 canceled 状态。
         */
        val session = sessions[sessionId]
        if (session == null) {
            LogHelper.logDebug("$TAG deliverResult skip sessionMissing sessionId=$sessionId")
            return
        }
        if (session.isCanceled) {
            LogHelper.logDebug("$TAG deliverResult skip canceled sessionId=$sessionId profile=${session.profile}")
            sessions.remove(sessionId)
            return
        }
        // Removing before posting makes delivery happen at most once. For example, a flush that
        // races a cache hit for the same id finds no session and skips it.
        sessions.remove(sessionId)

        /**
         * 业务回调统一切回主线程投递，
         * 无论来自绑定命中、扫描兜底还是异步注册回调，都用相同线程语义接收结果。
         */
        mainHandler.post {
            // Checked again because cancel can run between post and execution; a cancel that comes
            // after this check no longer stops the callback.
            if (session.isCanceled) {
                return@post
            }
            LogHelper.logDebug("$TAG deliverResult sessionId=$sessionId profile=${session.profile} network=$network")
            callback.onNetworkResult(network)
        }
    }

    /**
     * Entries are not removed here, so requests that got an error stay pending and can still
     * receive a success from a later flush.
     */
    private fun notifyPendingError(profile: NetworkProfile, error: Throwable) {
        /**
         * 把注册失败这一事实主动通知给当前 profile 下仍在等待结果的请求。
         * 只对携带 onError 的请求生效。
         */
        val snapshot = synchronized(lock) {
            // filter builds a new list while holding lock, so the posts below run without holding
            // it.
            profileStates[profile]?.pendingListeners?.filter { it.onError != null } ?: emptyList()
        }
        LogHelper.logError("$TAG notifyPendingError profile=$profile count=${snapshot.size}")
        snapshot.forEach { pending ->
            val session = sessions[pending.sessionId]
            // A missing session means its result was already delivered or it was canceled, so no
            // error is posted for it.
            if (session == null || session.isCanceled) {
                LogHelper.logDebug("$TAG notifyPendingError skip canceled sessionId=${pending.sessionId}")
                return@forEach
            }
            /**
             * 与 success 分发保持一致：
             * 错误回调同样切回主线程。
             */
            mainHandler.post {
                // Same late-cancel check as in deliverResult.
                if (session.isCanceled) {
                    return@post
                }
                deliverError(pending, error)
            }
        }
    }

    /**
     * 统一错误投递入口：
     * - 与成功回调保持同线程语义
     */
    private fun deliverError(pending: PendingBind, error: Throwable) {
        // A null onError is skipped by the safe call; notifyPendingError already filters those
        // out.
        pending.onError?.onError(error)
    }

    /**
     * Callers bindProfile hold lock here; pendingListeners is not thread-safe.
     */
    private fun removePendingLocked(state: ProfileState, sessionId: Int) {
        /**
         * 结果回调发出前，把已处理的 pendingListener 从对应 profile 列表里移除。
         * 这样可以避免同一 session 结果重复投递。
         * 调用方需持有 lock。
         */
        state.pendingListeners.removeAll { it.sessionId == sessionId }
    }

    /**
     * 释放当前 App 持有的进程级网络绑定。
     * 会移除系统进程绑定，并清空本地缓存引用。
     */
    @JvmStatic
    fun releaseProcessBinding(context: Context) {
        /**
         * 执行后会同时清理：
         * 1. ConnectivityManager 当前 processBinding；
         * 2. 本地三个 profile 的 cachedNetwork 快照。
         */
        val connectivityManager = getConnectivityManager(context)
        if (connectivityManager == null) {
            LogHelper.logError("$TAG releaseProcessBinding connectivityManager=null")
            return
        }
        // Passing null returns the process to the system default network, whichever profile set
        // the binding.
        connectivityManager.bindProcessToNetwork(null)
        synchronized(lock) {
            // All three caches are cleared, so the next bind for any profile scans again. The
            // registered callbacks stay in place and refill the cache on their next onAvailable.
            profileStates.values.forEach { it.cachedNetwork = null }
        }
        LogHelper.logDebug("$TAG releaseProcessBinding cleared all cached networks")
    }

    private fun applyBinding(context: Context, profile: NetworkProfile, network: Network?) {
        /**
         * 将已拿到的网络快照真正应用到当前进程。
         * 注意这里不是“简单写缓存”，而是会直接修改 ConnectivityManager 的 processBinding，
         * 因此当前 App 所有后续网络请求都会走该网络。
         *
         * - WIFI_LOCAL：显式绑定到指定 Wi-Fi 网络。
         * - WIFI_INTERNET / CELLULAR：不应用到进程。
         */
        if (profile != NetworkProfile.WIFI_LOCAL) {
            return
        }
        val connectivityManager = getConnectivityManager(context) ?: return
        synchronized(lock) {
            /**
             * 把 App 进程默认网络出口收敛到指定 Network。
             */
            connectivityManager.bindProcessToNetwork(network)
            LogHelper.logDebug("$TAG applyProcessBinding profile=$profile network=$network")
        }
    }

    private fun releaseOnLost(context: Context, profile: NetworkProfile, lost: Network?) {
        /**
         * 网络丢失时的进程绑定释放策略：
         * - 只有 WIFI_LOCAL 会主动清理进程级绑定；
         * - 且必须确认“当前丢失的网络就是进程正在使用的网络”，才执行 bindProcessToNetwork(null)。
         */
        if (profile != NetworkProfile.WIFI_LOCAL) {
            return
        }
        /**
         * 只有在“当前丢失的网络就是 App 正在使用的进程绑定网络”时，才执行清理。
         */
        val connectivityManager = getConnectivityManager(context) ?: return
        // The binding is compared with the lost network. For example, if WIFI_LOCAL loses network
        // A while the process is bound to B, the binding to B is kept.
        val boundNetwork = connectivityManager.boundNetworkForProcess
        if (boundNetwork != lost) {
            LogHelper.logDebug("$TAG onLost keepProcessBinding lost=$lost bound=$boundNetwork")
            return
        }
        connectivityManager.bindProcessToNetwork(null)
        LogHelper.logDebug("$TAG onLost releaseProcessBinding network=$lost")
    }

    private fun scanExistingNetwork(context: Context, profile: NetworkProfile): Network? {
        /**
         * 扫描系统当前已存在的所有网络，筛出第一个符合 profile 条件的网络。
         * 该方法在两种情况下触发：
         * 1. bindProfile 时本地 cachedNetwork 未命中；
         * 2. registerNetworkCallback 失败后，需要转成扫描兜底结果。
         */
        val connectivityManager = getConnectivityManager(context) ?: return null
        // This count is used only for the log line; the list is fetched again below.
        val total = connectivityManager.allNetworks.size
        /**
         * 这里只会返回第一个满足 profile 条件的网络，不在多个同类型网络之间择优。
         */
        val matched = connectivityManager.allNetworks.firstOrNull { isValidNetwork(context, profile, it) }
        LogHelper.logDebug("$TAG scanExistingNetwork profile=$profile total=$total matched=$matched")
        return matched
    }

    private fun isValidNetwork(context: Context, profile: NetworkProfile, network: Network?): Boolean {
        /**
         * 统一的网络能力校验：
         * - WIFI_LOCAL：必须命中 Wi-Fi 传输类型，且不要求 Internet 能力；
         * - WIFI_INTERNET：必须命中 Wi-Fi 且带 Internet 能力；
         * - CELLULAR：必须命中蜂窝传输类型且带 Internet 能力。
         * 复用 cachedNetwork 时，需要再次走这里确认能力仍然有效。
         */
        val connectivityManager = getConnectivityManager(context) ?: return false
        // A network that has disappeared yields no capabilities, and the check fails.
        val cap = connectivityManager.getNetworkCapabilities(network) ?: return false
        return when (profile) {
            /**
             * WIFI_LOCAL：
             * 只要求是 Wi-Fi 网络，不强制要求 Internet。
             */
            NetworkProfile.WIFI_LOCAL -> cap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
            /**
             * WIFI_INTERNET / CELLULAR：
             * 要求 transport 命中后还必须带 Internet 能力。
             */
            NetworkProfile.WIFI_INTERNET -> cap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) &&
                cap.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            // Only the transport and INTERNET are tested here.
            NetworkProfile.CELLULAR -> cap.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) &&
                cap.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
    }

    private fun buildRequest(profile: NetworkProfile): NetworkRequest {
        /**
         * 根据 profile 动态构造系统 NetworkRequest。
         * 它决定了 ConnectivityManager 最终会回调哪一类网络：
         * - WIFI_LOCAL：Wi-Fi 且去掉 Internet 能力限制。
         * - WIFI_INTERNET：Wi-Fi 且要求 Internet 能力。
         * - CELLULAR：蜂窝网络且要求 Internet 能力。
         */
        val builder = NetworkRequest.Builder()
        when (profile) {
            /**
             * WIFI_LOCAL：
             * 只监听 Wi-Fi 传输，并移除 Internet 能力要求，
             * 没有外网的 Wi-Fi 网络也能被 callback 捕获。
             */
            NetworkProfile.WIFI_LOCAL -> {
                builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                // A fresh NetworkRequest.Builder requires INTERNET by default; without this
                // removal a Wi-Fi network with no internet would never be reported to the
                // callback.
                builder.removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            }
            /**
             * WIFI_INTERNET：
             * 监听 Wi-Fi，并要求 Internet 能力。
             */
            NetworkProfile.WIFI_INTERNET -> {
                builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            }
            /**
             * CELLULAR：
             * 监听蜂窝传输，并同时要求 Internet 与 NOT_RESTRICTED 能力，
             * 用于筛掉受限蜂窝链路。
             */
            NetworkProfile.CELLULAR -> {
                // Cellular requests only match networks that have both capabilities added below.
                builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                builder.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
            }
        }
        return builder.build()
    }

    /**
     * The safe cast yields null when the service is unavailable; every caller then returns early.
     */
    private fun getConnectivityManager(context: Context): ConnectivityManager? =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    /**
     * One instance is registered per profile, and its methods run on a ConnectivityManager thread.
     * Shared state is touched only while holding lock, and results reach callers through
     * deliverResult's main-thread post.
     */
    private class ProfileNetworkCallback(
        private val context: Context,
        private val profile: NetworkProfile
    ) : ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            /**
             * 系统通知某网络可用。
             * 正常流程会做四件事：
             * 1. 再次按当前 profile 能力校验网络仍然满足要求。
             * 2. 将结果写入该 profile 的 cachedNetwork 缓存。
             * 3. 将该 Network 应用到当前进程（如果 profile 支持）。
             * 4. flush 当前同 profile 下积压的 pending 请求，把结果统一 success 回调出去。
             */
            if (!isValidNetwork(context, profile, network)) {
                /**
                 * onAvailable 已触发，但 Network 对象的能力并不满足当前 profile，
                 * 此时必须忽略，不能把错误网络写进 cache 或 flush 给调用方。
                 */
                LogHelper.logDebug("$TAG onAvailable ignore invalid network=$network profile=$profile")
                // An ignored network is neither cached nor applied, and pending requests keep
                // waiting.
                return
            }
            /**
             * onAvailable 收到的 Network 已在当前 profile 条件下通过能力校验，
             * 因此可以安全地：
             * 1. 写入 cachedNetwork，供后续 bindProfile 直接命中；
             * 2. 应用到进程（若 profile 允许）；
             * 3. flush 给当前排队中的同 profile 请求。
             */
            LogHelper.logDebug("$TAG onAvailable profile=$profile network=$network")
            synchronized(lock) {
                val state = profileStates[profile]
                // Only the cache write holds lock; the binding and the flush follow outside it,
                // and the cache is updated before any pending caller is answered.
                state?.cachedNetwork = network
            }
            // A valid WIFI_LOCAL network rebinds the process even when nothing is pending, for
            // example when a new Wi-Fi appears after releaseProcessBinding.
            applyBinding(context, profile, network)
            // With no pending entries this only logs count=0.
            flushPendingSuccess(profile, network)
        }

        override fun onLost(network: Network) {
            /**
             * 系统通知某网络已丢失。
             * 这里的核心职责不是“通知失败”，而是清理失效缓存，避免后续绑定误命中已断开的网络。
             * - 若丢失网络与缓存一致，则清空缓存快照。
             * - 清理进程绑定仅对 WIFI_LOCAL 生效。
             */
            synchronized(lock) {
                // The return exits onLost, so releaseOnLost is skipped when the state slot is
                // missing.
                val state = profileStates[profile] ?: return
                // Only the cached network for this profile is cleared; a lost network that differs
                // from the cache leaves the cache as it is.
                if (state.cachedNetwork == network) {
                    /**
                     * 只有当丢失的网络就是当前 profile 正在缓存的那一个时，
                     * 才需要把 cachedNetwork 置空，避免后续绑定读到一个已断开的网络快照。
                     */
                    state.cachedNetwork = null
                    // The process binding is checked next, still holding lock, whether or not the
                    // cache was cleared.
                    LogHelper.logDebug("$TAG onLost clearCache profile=$profile network=$network")
                }
                /**
                 * 进程级 processBinding 只在当前使用网络真的丢失时才释放；
                 * 其他 profile 的断开事件不影响现有 Wi-Fi 绑定。
                 */
                releaseOnLost(context, profile, network)
            }
        }
    }
}
