package cn.com.jalnenor.dashcam.service;

import cn.jpush.android.service.JCommonService;

/**
 * <pre>
 *     desc   : 通知
 * </pre>
 */

public class PushService extends JCommonService {
}
