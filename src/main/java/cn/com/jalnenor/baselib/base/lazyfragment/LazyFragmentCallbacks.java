package cn.com.jalnenor.baselib.base.lazyfragment;

import unnamed.r17;

public interface LazyFragmentCallbacks {
    void onVisible();
    void onInvisible();
    void lazyLoad(); // 用户可以不强制实现此接口
    void initView2(); // 用户可以不强制实现此接口
    boolean isPrepared();

    /**
     * Empty no-op bodies for implementers to delegate to; initView2 and isPrepared get no default
     * here.
     */
    final class LazyFragmentDefaults {
        public static void onVisibleDefault(@r17 LazyFragmentCallbacks _this) {
        }

        public static void onInvisibleDefault(@r17 LazyFragmentCallbacks _this) {
        }

        public static void lazyLoadDefault(@r17 LazyFragmentCallbacks _this) {
        }

        public static void initViewDefault(@r17 LazyFragmentCallbacks _this) {
        }
    }
}
