/*
 * Callback contract for lazily loaded fragments. An implementer must supply only isPrepared;
 * onVisible, onInvisible, lazyLoad and initView2 default to forwarding to the matching static
 * method in LazyFragmentDefaults, and each of those does nothing.
 */
package cn.com.jalnenor.baselib.base.lazyfragment;

import org.jetbrains.annotations.NotNull;

public interface LazyFragmentCallbacks {
    default void onVisible() {
        LazyFragmentDefaults.onVisibleDefault(this);
    }
    default void onInvisible() {
        LazyFragmentDefaults.onInvisibleDefault(this);
    }
    default void lazyLoad() { // 用户可以不强制实现此接口
        LazyFragmentDefaults.lazyLoadDefault(this);
    }
    default void initView2() { // 用户可以不强制实现此接口
        LazyFragmentDefaults.initViewDefault(this);
    }
    boolean isPrepared();

    /**
     * Static no-op bodies that the default hooks forward to.
     */
    final class LazyFragmentDefaults {
        public static void onVisibleDefault(@NotNull LazyFragmentCallbacks _this) {
        }

        public static void onInvisibleDefault(@NotNull LazyFragmentCallbacks _this) {
        }

        public static void lazyLoadDefault(@NotNull LazyFragmentCallbacks _this) {
        }

        public static void initViewDefault(@NotNull LazyFragmentCallbacks _this) {
        }
    }
}
