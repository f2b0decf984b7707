package unnamed

import com.ld.wifi.dashcam.data.bean.nova.NovaCamSettingBean
import com.ld.wifi.dashcam.data.bean.nova.NovaCamSettingItemBean

/**
 * Look-ups in the LD Novatek menu list (GlobalApplication.mCamSetting): each setting is one
 * command with its options, and each option has the device's index. Same rules as
 * NovaSettingUtils, for the LD module's beans.
 */
object NovaSettingLookup {

    /** The options of the setting with this command, in list order; empty when it is absent. */
    @JvmStatic
    fun getOptions(settings: List<NovaCamSettingBean>?, cmd: Int): List<NovaCamSettingItemBean> {
        val setting = settings?.firstOrNull { it.cmd == cmd } ?: return emptyList()
        return setting.menu?.flatMap { it.option.orEmpty() }.orEmpty()
    }

    /** List position of the option whose device index is value; -1 when none has it. */
    @JvmStatic
    fun findIndex(settings: List<NovaCamSettingBean>?, cmd: Int, value: Int): Int {
        return getOptions(settings, cmd).indexOfFirst { it.index == value }
    }

    /** Device index of the option at this list position; the position itself when it has none. */
    @JvmStatic
    fun getOptionIndex(settings: List<NovaCamSettingBean>?, cmd: Int, position: Int): Int {
        return getOptions(settings, cmd).getOrNull(position)?.index ?: position
    }
}
