package com.ld.wifi.dashcam.protocol.yizhi;

import com.ld.wifi.dashcam.util.TypeRecognitionUtil;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import unnamed.StaticMethod;
import unnamed.AppConfig;
import unnamed.SourceMapInfo;
import androidx.annotation.NonNull;
import kotlin.Metadata;

@Metadata(d1 = {"\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u000b\n\0\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0005\u001a\u00020\u0006H\u0007R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0007"}, d2 = {"Lcom/ld/wifi/dashcam/protocol/yizhi/YzGbX10ModelUtil;", "", "()V", "MODEL_TOKEN", "", "isCurrentDevice", "", "module-wifi-dashcam_domesticRelease"}, k = 1, mv = {1, 9, 0}, xi = 48)
@SourceMapInfo(value = "SMAP\nYzGbX10ModelUtil.kt\nKotlin\n*S Kotlin\n*F\n+ 1 YzGbX10ModelUtil.kt\ncom/ld/wifi/dashcam/protocol/yizhi/YzGbX10ModelUtil\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,22:1\n1747#2,3:23\n*S KotlinDebug\n*F\n+ 1 YzGbX10ModelUtil.kt\ncom/ld/wifi/dashcam/protocol/yizhi/YzGbX10ModelUtil\n*L\n19#1:23,3\n*E\n")
public final class YzGbX10ModelUtil {
    @NonNull
    private static final String MODEL_TOKEN = "GB-X10";
    @NonNull
    public static final YzGbX10ModelUtil INSTANCE = new YzGbX10ModelUtil();
    
    private YzGbX10ModelUtil() {
        super();
    }
    
    @StaticMethod
    public static final boolean isCurrentDevice() {
        if (AppConfig.currentProtocol != TypeRecognitionUtil.Protocols.YI_ZHI) {
            return false;
        }
        String ssid = AppConfig.ssid;
        String model = AppConfig.deviceModel;
        String name = AppConfig.deviceName;
        List<String> candidates = CollectionsKt.listOf(new String[]{
                ssid == null ? "" : ssid,
                model == null ? "" : model,
                name != null ? name : ""});
        for (String candidate : candidates) {
            if (StringsKt.contains(candidate, MODEL_TOKEN, true)) {
                return true;
            }
        }
        return false;
    }
}
