/*
 * Contract for screens with an immersive status bar: one method sets it up, the other reports
 * whether to use it.
 */
package cn.com.jalnenor.community.utils;

public interface ImmersionOwner {
    void initImmersionBar();

    boolean immersionBarEnabled();
}
