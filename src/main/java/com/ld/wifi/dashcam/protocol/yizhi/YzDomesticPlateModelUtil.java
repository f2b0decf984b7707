package com.ld.wifi.dashcam.protocol.yizhi;

import com.ld.wifi.dashcam.util.TypeRecognitionUtil;

import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;

import unnamed.AppConfig;
import androidx.annotation.NonNull;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = {"\0\u001e\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\"\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u000b\n\u0002\b\u0004\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0006\u001a\u00020\u0007H\u0007J\u0018\u0010\b\u001a\u00020\u00072\u0006\u0010\t\u001a\u00020\u00052\u0006\u0010\n\u001a\u00020\u0005H\u0007R\u0014\u0010\u0003\u001a\b\u0012\u0004\u0012\u00020\u00050\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u000b"}, d2 = {"Lcom/ld/wifi/dashcam/protocol/yizhi/YzDomesticPlateModelUtil;", "", "()V", "DOMESTIC_PLATE_MODELS", "", "", "isCurrentDevice", "", "isDomesticPlateModel", "ssid", "model", "module-wifi-dashcam_domesticRelease"}, k = 1, mv = {1, 9, 0}, xi = 48)
public final class YzDomesticPlateModelUtil {
    @NonNull
    public static final YzDomesticPlateModelUtil INSTANCE = new YzDomesticPlateModelUtil();
    @NonNull
    private static final Set<String> DOMESTIC_PLATE_MODELS = SetsKt.setOf("M500S");
    
    private YzDomesticPlateModelUtil() {
        super();
    }
    
    public static final boolean isCurrentDevice() {
        if (AppConfig.currentProtocol != TypeRecognitionUtil.Protocols.YI_ZHI) {
            return false;
        }
        String ssid = AppConfig.ssid;
        String model = AppConfig.deviceModel;
        return isDomesticPlateModel(ssid == null ? "" : ssid, model != null ? model : "");
    }
    
    public static final boolean isDomesticPlateModel(@NonNull
    String ssid, @NonNull
    String model) {
        Intrinsics.checkNotNullParameter(ssid, "ssid");
        Intrinsics.checkNotNullParameter(model, "model");
        for (String token : DOMESTIC_PLATE_MODELS) {
            if (StringsKt.contains(ssid, token, true) || StringsKt.contains(model, token, true)) {
                return true;
            }
        }
        return false;
    }
}
