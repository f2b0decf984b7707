/*
 * Applies theme-dependent styling to views on three update-related screens, taking each screen's
 * view binding and passing its buttons and progress ring to OtaThemeHelper. The class is a
 * stateless singleton with static methods. Each method checks the binding and each view it reads
 * for null before use, throwing at the first missing one.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.content.res.Resources;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.Intrinsics;
import android.util.TypedValue;
import android.view.ViewGroup;

import cn.com.jalnenor.baselib.view.CircleProgress;
import cn.com.jalnenor.baselib.view.RoundTextView;
import cn.com.jalnenor.ota_tool.R;
import cn.com.jalnenor.ota_tool.databinding.ActivityUpdateIngBinding;
import cn.com.jalnenor.ota_tool.databinding.ActivityUpdateTwoBinding;
import cn.com.jalnenor.ota_tool.databinding.ActivityVersionDetailBinding;

/**
 * 升级页面UI样式应用工具类
 * 统一处理暗色/亮色模式下的UI样式设置
 */
public final class UpdateViewStyler {

    /**
     * Shared instance for callers that reach the styler as an object; the private constructor
     * stops other instances being made outside the class.
     */
    @NonNull
    public static final UpdateViewStyler INSTANCE = new UpdateViewStyler();

    private UpdateViewStyler() {}

    /**
     * 设置返回首页按钮样式
     */
    @JvmStatic
    public static void hideBackHome(@NonNull ActivityUpdateIngBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        RoundTextView tvBackHome = binding.tvBackHome;
        Intrinsics.checkNotNullExpressionValue(tvBackHome, "tvBackHome");
        // Gives the back-home button the shared round-button style, whose look depends on
        // OtaThemeHelper.
        OtaThemeHelper.applyRoundButton(tvBackHome);
    }

    /**
     * 设置版本升级页按钮样式
     *
     */
    @JvmStatic
    public static void styleTwoButtons(@NonNull ActivityUpdateTwoBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        CircleProgress acvCircleTwo = binding.acvCircleTwo;

        Intrinsics.checkNotNullExpressionValue(acvCircleTwo, "acvCircleTwo");
        OtaThemeHelper.applyToCircleProgress(acvCircleTwo);

        RoundTextView tvDownloadApk = binding.tvDownloadApk;
        Intrinsics.checkNotNullExpressionValue(tvDownloadApk, "tvDownloadApk");
        OtaThemeHelper.applyRoundButton(tvDownloadApk);

        RoundTextView tvDownloadApkCancel = binding.tvDownloadApkCancel;
        Intrinsics.checkNotNullExpressionValue(tvDownloadApkCancel, "tvDownloadApkCancel");
        OtaThemeHelper.applyRoundButton(tvDownloadApkCancel);

        RoundTextView tvUploadApkCancel = binding.tvUploadApkCancel;
        Intrinsics.checkNotNullExpressionValue(tvUploadApkCancel, "tvUploadApkCancel");
        OtaThemeHelper.applyRoundButton(tvUploadApkCancel);
    }

    /**
     * 设置版本详情页解绑设备按钮样式
     *
     */
    @JvmStatic
    public static void styleVersionDetail(@NonNull ActivityVersionDetailBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        RoundTextView tvUnbindDevice = binding.tvUnbindDevice;
        Intrinsics.checkNotNullExpressionValue(tvUnbindDevice, "tvUnbindDevice");
        Resources res = tvUnbindDevice.getResources();
        // Dark theme sets the dp_55 height and 18sp text, which grows with the system font scale;
        // the light branch uses dp_44 and a dimension-based text size.
        if (OtaThemeHelper.isDarkTheme()) {
            ViewGroup.LayoutParams params = tvUnbindDevice.getLayoutParams();
            params.height = res.getDimensionPixelSize(R.dimen.dp_55);
            // Setting the changed params back requests a new layout; changing height on the object
            // alone would not.
            tvUnbindDevice.setLayoutParams(params);
            tvUnbindDevice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            OtaThemeHelper.applyUnbindButton(tvUnbindDevice);
        } else {
            ViewGroup.LayoutParams params = tvUnbindDevice.getLayoutParams();
            params.height = res.getDimensionPixelSize(R.dimen.dp_44);
            tvUnbindDevice.setLayoutParams(params);
            // getDimension already returns pixels for the current density, so PX avoids converting
            // twice; unlike the 18sp above, no font-scale conversion is added here.
            tvUnbindDevice.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.dp_16));
            OtaThemeHelper.applyButtonStyle(tvUnbindDevice, true);
        }
    }

}
