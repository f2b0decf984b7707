package cn.com.jalnenor.community.utils;

/**
 * Delivers two values, of types T and V, in one call.
 */
public interface SingleCallback<T, V> {
    void onSingleCallback(T t, V v);
}
