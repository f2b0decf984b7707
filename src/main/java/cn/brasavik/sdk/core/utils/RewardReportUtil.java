/*
 * Sends reward-video events to an ad's event URLs with a small JSON message attached; the shorter
 * overloads default subEventCode to 0 and msg to an empty string.
 */
package cn.brasavik.sdk.core.utils;

import cn.brasavik.sdk.core.ad.BaseAdSlot;

/**
 * 激励视频监测上报帮助类
 */
public class RewardReportUtil {

    public static void eventUrlH5Report(BaseAdSlot ad, int eventCode) {
        eventUrlH5Report(ad, eventCode, "");
    }

    public static void eventUrlH5Report(BaseAdSlot ad, int eventCode, String msg){
        eventUrlH5Report(ad, eventCode, 0, msg);
    }

    /**
     * 通过广告的监测链接上报事件，消息中的rewardType固定为3
     */
    public static void eventUrlH5Report(BaseAdSlot ad, int eventCode, int subEventCode, String msg) {
        try {
            UiUtil.handleEventUrlEvent(ad.getEventUrl(), eventCode, subEventCode,
                    getReportMsg(3, msg));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getReportMsg(int rewardErrorType){
        return getReportMsg(rewardErrorType,"");
    }

    /**
     * 拼接上报用的JSON消息
     */
    public static String getReportMsg(int rewardErrorType, String msg) {
        // A null msg becomes the text null; msg a"b with type 3 gives
        // {"rewardType":3,"msg":"a\"b"}.
        return "{\"rewardType\":" + rewardErrorType + ",\"msg\":\"" + escapeJson(String.valueOf(msg)) + "\"}";
    }

    private static String escapeJson(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format(java.util.Locale.ROOT, "\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
