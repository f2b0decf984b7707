/*
 * Builds an IjkPlayer for live preview from a Wi-Fi dashcam and picks its PlayerOptionSet from the
 * camera's protocol and SSID. createPlayer first fills the shared AppConfig.ssid from the current
 * Wi-Fi network if it is blank. It then takes the protocol from AppConfig.currentProtocol, or
 * guesses it from the SSID, and hands off to one builder per protocol. Each builder reads
 * AppConfig.ssid and the model checks to choose the option set, and the manager keeps no state
 * beyond its lazy singleton.
 */
package com.ld.wifi.dashcam.player

import android.content.Context
import android.os.Build
import android.util.Log
import com.jalnenor.indexplayer.videoplayer.player.IjkPlayer
import com.jalnenor.indexplayer.videoplayer.player.PlayerOptionSet
import com.jalnenor.logmanager.util.getWifiSsid
import com.ld.wifi.dashcam.protocol.jieli.JieliModelUtil
import com.ld.wifi.dashcam.protocol.nova.LingduD200ModelUtil
import com.ld.wifi.dashcam.protocol.nova.LingduNovatekLiveModelUtil
import com.ld.wifi.dashcam.protocol.nova.NovaXudongModelUtil
import com.ld.wifi.dashcam.util.TypeRecognitionUtil
import unnamed.AppConfig
import unnamed.LogHelper
import java.util.Locale

/**
 * 实时视频播放管理类.
 */
class LiveVideoManager private constructor() {

    companion object {
        /**
         * The SYNCHRONIZED lazy makes concurrent first calls to getInstance share one instance.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LiveVideoManager()
        }

        fun getInstance(): LiveVideoManager = lazyInstance.value

        private const val PV_PRO_SSID = "PV-PRO"

        // M2X 系列实时预览使用的 option。
        private val JIELI_M2X_OPTION: com.jalnenor.indexplayer.videoplayer.player.PlayerOptionSet =
            com.jalnenor.indexplayer.videoplayer.player.PlayerOptionSet.JieliM2XRealtimeLive
    }

    fun createPlayer(context: Context): IjkPlayer {
        // Must run first: detectProtocol and every per-model branch read AppConfig.ssid, which
        // may still be blank here.
        refreshSsid(context)
        // This when has no else branch and covers every Protocols constant, so adding a constant
        // to Protocols stops it compiling until a branch is added.
        return when (detectProtocol(context)) {
            TypeRecognitionUtil.Protocols.HAI_SI -> {
                createWifiHsPlayer(context)
            }

            TypeRecognitionUtil.Protocols.LIAN_YONG -> {
                createNovatekPlayer(context)
            }

            TypeRecognitionUtil.Protocols.YI_ZHI -> {
                createMotorcycle10086Player(context)
            }

            TypeRecognitionUtil.Protocols.JIE_LI -> {
                createJieliPlayer(context)
            }

            // MSTAR and UN_KNOWN share the fallback, which can still send V300, V100 and M660
            // cameras to the Novatek builder.
            TypeRecognitionUtil.Protocols.MSTAR,
            TypeRecognitionUtil.Protocols.UN_KNOWN -> {
                createFallbackPlayer(context)
            }

            TypeRecognitionUtil.Protocols.LD_SIG_MASTAR -> {
                createGsS58Player(context)
            }

        }
    }

    private fun createFallbackPlayer(activity: Context): IjkPlayer {
        // Cameras that pass these checks get their model-specific Novatek options even when the
        // protocol was not recognised as LIAN_YONG.
        if (NovaXudongModelUtil.isV300() || NovaXudongModelUtil.isV100() || NovaXudongModelUtil.isM660() ) {
            return createNovatekPlayer(activity)
        }

        return IjkPlayer(activity).apply {
            // A PV-PRO SSID gets NovatekProCamAU, the same first choice createNovatekPlayer makes;
            // any other camera gets the generic Novatek set, and the protocol and SSID are logged
            // as a warning.
            if (isPvProSsid()) {
                setOptionSet(PlayerOptionSet.NovatekProCamAU)
            } else {
                setOptionSet(PlayerOptionSet.Novatek)
                Log.w(
                    "LiveVideoManager",
                    "fallback live player protocol=${AppConfig.currentProtocol} ssid=${AppConfig.ssid}"
                )
            }
        }
    }

    private fun createGsS58Player(activity: Context): IjkPlayer {
        return IjkPlayer(activity).apply {
            // A device counts as OnePlus if brand, manufacturer or model contains the name, and it
            // gets a separate compat option set.
            if (isOnePlusDevice()) {
                setOptionSet(PlayerOptionSet.GsS58OnePlusCompat)
                Log.d("Morgan_ijkOption", "GS_S58_ONEPLUS_COMPAT brand=${Build.BRAND} manufacturer=${Build.MANUFACTURER} model=${Build.MODEL}")
            } else {
                setOptionSet(PlayerOptionSet.GsS58)
                Log.d("Morgan_ijkOption", "GS_S58")
            }
        }
    }



    private fun createMotorcycle10086Player(activity: Context): IjkPlayer {
        return IjkPlayer(activity).apply {
            setOptionSet( PlayerOptionSet.MOTORYCYCLE_10086 )
        }
    }

    private fun createWifiHsPlayer(activity: Context): IjkPlayer {
        return IjkPlayer(activity).apply {
            // orEmpty turns a null SSID into "", and either spelling in any case selects the Pro
            // set: for example "m17 pro_1234" matches.
            val ssidText = AppConfig.ssid.orEmpty()
            val usePro = ssidText.contains("M17-Pro", ignoreCase = true) ||
                ssidText.contains("M17 Pro", ignoreCase = true)
            if (usePro) {
                setOptionSet(PlayerOptionSet.PLAYER_WIFI_HS_D600Pro)
            } else {
                setOptionSet(PlayerOptionSet.PLAYER_WIFI_HS)
            }

        }
    }

    private fun createNovatekPlayer(activity: Context): IjkPlayer {
        return IjkPlayer(activity).apply {
            // Branches are tried from top to bottom and the first match wins, so PV-PRO beats
            // D200, which beats the Xiongmai SSID match, and so on; moving a branch changes the
            // option set some cameras get.
            when {
                isPvProSsid() -> {
                    setOptionSet(PlayerOptionSet.NovatekProCamAU)
                }

                LingduD200ModelUtil.isLnduD200() -> {
                    setOptionSet(PlayerOptionSet.NovatekD200FirstFrame)
                    Log.d(
                        "Morgan_ijkOption",
                        "ACME_NovatekD200FirstFrame ssid=${AppConfig.ssid}"
                    )
                }

                NovaXudongModelUtil.matchesXiongmaiNovaSsid() -> {
                    setOptionSet(PlayerOptionSet.Novatek10088)
                    Log.d("Morgan_ijkOption", "NOVA_WIFI_M17")
                }

                NovaXudongModelUtil.isM550Max() -> {
                    setOptionSet( PlayerOptionSet.NovatekM550Max)
                    LogHelper.logDebug("LiveVideoManager use NovatekM550Max protocol=${AppConfig.currentProtocol} ssid=${AppConfig.ssid} version=${AppConfig.DeviceModels.version}")
                }

                NovaXudongModelUtil.isM660() -> {
                    setOptionSet(PlayerOptionSet.NovatekM660)
                    Log.d("Morgan_ijkOption", "NOVA_WIFI_M660")
                }

                NovaXudongModelUtil.isV100() -> {
                    setOptionSet(PlayerOptionSet.NovatekV100)
                    Log.d("Morgan_ijkOption", "NOVA_WIFI_LD_V100")
                }

                NovaXudongModelUtil.isV300() -> {
                    setOptionSet(PlayerOptionSet.NovatekV300Smooth)
                    Log.d("Morgan_ijkOption", "NOVA_WIFI_LD_V300_STABLE_12FPS")
                }

                isNewLiveNovaSeries() -> {
                    setOptionSet(PlayerOptionSet.NovatekV630)
                    Log.d("Morgan_ijkOption", "ACME_NovatekV630 ssid=${AppConfig.ssid}")
                }


                //通用 Novatek 的SSID
                else -> {
                    setOptionSet(PlayerOptionSet.Novatek)
                }
            }
        }
    }

    private fun isPvProSsid(): Boolean {
        // This is a case-insensitive substring match, so "my-pv-pro-01" counts.
        return AppConfig.ssid.contains(PV_PRO_SSID, true)
    }



    private fun isNewLiveNovaSeries(): Boolean {
        return LingduNovatekLiveModelUtil.isNewLiveNovaSeries()
    }

    private fun createJieliPlayer(activity: Context): IjkPlayer {
        return IjkPlayer(activity).apply {
            val ssid = AppConfig.ssid
            // M2X is tested before S1c, so an SSID that matches both uses the M2X option.
            val option = when {
                // M2X 系列
                JieliModelUtil.isM2x(ssid) -> JIELI_M2X_OPTION
                // S1c 走 legacy option
                JieliModelUtil.isS1c(ssid) -> PlayerOptionSet.JieliS1CLegacyLive
                // 其它固件走默认 option
                else -> PlayerOptionSet.Jieli
            }
            setOptionSet(option)
            LogHelper.logDebug("LiveVideoManager use $option protocol=${AppConfig.currentProtocol} ssid=${AppConfig.ssid}")
        }
    }

    private fun detectProtocol(activity: Context): TypeRecognitionUtil.Protocols {
        // A protocol that is already known is used as it is; guessing from the SSID only runs
        // while the protocol is UN_KNOWN.
        if (AppConfig.currentProtocol != TypeRecognitionUtil.Protocols.UN_KNOWN) {
            return AppConfig.currentProtocol
        }
        // Called again because detectProtocol does not rely on the caller having refreshed; it
        // returns at once when an SSID is already set.
        refreshSsid(activity)
        val ssid = AppConfig.ssid
        // Only V300, V100 or M660 cameras are mapped, all to LIAN_YONG; anything else stays
        // UN_KNOWN and reaches createFallbackPlayer.
        return when {
            ssid.contains("V300", true) -> TypeRecognitionUtil.Protocols.LIAN_YONG
            ssid.contains("V100", true) -> TypeRecognitionUtil.Protocols.LIAN_YONG
            ssid.contains("LNDU", true) && ssid.contains("V300", true) ->
                TypeRecognitionUtil.Protocols.LIAN_YONG
            NovaXudongModelUtil.isM660() -> TypeRecognitionUtil.Protocols.LIAN_YONG
            else -> TypeRecognitionUtil.Protocols.UN_KNOWN
        }
    }

    private fun refreshSsid(activity: Context) {
        // A non-blank SSID is never replaced here, so a value set earlier is kept even if the
        // phone has since joined another network.
        if (AppConfig.ssid.isNotBlank()) {
            return
        }
        val ssid = getWifiSsid(activity)?.trim().orEmpty()
        // A blank result, or a placeholder containing "unknown ssid", leaves AppConfig.ssid blank,
        // so the later SSID checks match nothing.
        if (ssid.isBlank() || ssid.contains("unknown ssid", true)) {
            return
        }
        // Strips surrounding double quotes, since Android commonly reports SSIDs quoted;
        // "\"CAM_V100\"" becomes CAM_V100.
        val cleanSsid = ssid.trim('"')
        // When normalizeLnduSsid returns null, a name containing V300 or V100 is reduced to that
        // token. For example "cam_v100_ab" is stored as "V100", and a name with both tokens
        // becomes "V300". Any other name is kept whole.
        AppConfig.ssid = LingduD200ModelUtil.normalizeLnduSsid(cleanSsid)
            ?: when {
                cleanSsid.contains("V300", true) -> "V300"
                cleanSsid.contains("V100", true) -> "V100"
                else -> cleanSsid
            }
    }

    private fun isOnePlusDevice(): Boolean {
        // orEmpty and Locale.ROOT lowercasing make the match case-insensitive and independent of
        // the device's locale: BRAND "OnePlus" matches.
        val brand = Build.BRAND.orEmpty().lowercase(Locale.ROOT)
        val manufacturer = Build.MANUFACTURER.orEmpty().lowercase(Locale.ROOT)
        val model = Build.MODEL.orEmpty().lowercase(Locale.ROOT)
        return brand.contains("oneplus") ||
                manufacturer.contains("oneplus") ||
                model.contains("oneplus")
    }

}
