package cn.com.jalnenor.baselib;

import unnamed.NonNull2;
import unnamed.Nullable3;

/**
 * Supplies a TitleBar; createTitleBar accepts a null custom back listener.
 */
public interface TitleBarOwner {
    @NonNull2
    TitleBar createTitleBar(@Nullable3 TitleBar.OnCustomBackListener listener);

    @NonNull2
    TitleBar getDefaultTitleBar();
}
