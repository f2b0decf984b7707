/*
 * Callback that reports a double-click on the playback view.
 */
package cn.com.jalnenor.dashcam.ui.fragment.album;

/**
 *  描述: 监听回放界面双击事件
 **/
public interface AlbumEventListener {
    void DoubleClick();
}
