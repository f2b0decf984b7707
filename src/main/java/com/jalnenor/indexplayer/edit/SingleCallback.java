/*
 * Declares a generic callback that delivers two values of caller-chosen types together.
 */
package com.jalnenor.indexplayer.edit;

public interface SingleCallback<T, V> {
    void onSingleCallback(T t, V v);
}
