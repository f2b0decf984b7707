package cn.com.jalnenor.baselib;

import androidx.annotation.NonNull;
import unnamed.Nullable3;

/**
 * Supplies a TitleBar; createTitleBar accepts a null custom back listener.
 */
public interface TitleBarOwner {
    @NonNull
    TitleBar createTitleBar(@Nullable3 TitleBar.OnCustomBackListener listener);

    @NonNull
    TitleBar getDefaultTitleBar();
}
