/*
 * Lets an owner hand out a TitleBar, with or without a custom back listener.
 */
package cn.com.jalnenor.baselib;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface TitleBarOwner {
    @NonNull
    TitleBar createTitleBar(@Nullable TitleBar.OnCustomBackListener listener);

    @NonNull
    TitleBar getDefaultTitleBar();
}
