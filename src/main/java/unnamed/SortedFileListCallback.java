/*
 * Handles the parsed second listing. On success it stores the parsed info list and appends each
 * entry of type 1 to the static device list, which already holds the first listing's entries. It
 * then sorts the combined list with the presenter's comparator and sends it to the view through
 * onAllFileListLoaded or onFileListLoaded, depending on showAllFiles. On a false result the view
 * receives nothing.
 */
package unnamed;

import cn.com.jalnenor.dashcam.jieli.bean.FileInfo;
import cn.com.jalnenor.dashcam.jieli.bean.JSonManager;
import cn.com.jalnenor.dashcam.jieli.utils.OnCompletedListener;
import cn.com.jalnenor.dashcam.model.bean.jl.JlCameraDevice;

import java.util.Collections;

class SortedFileListCallback implements OnCompletedListener<Boolean> {
    final DashCamAlbumPresenter2 presenter;

    SortedFileListCallback(DashCamAlbumPresenter2 enclosing) {
        this.presenter = enclosing;

    }

    @Override
    public void onCompleted(Boolean result) {
        if (result) {
            // This replaces the first listing's info list in the presenter, but the device list is
            // not cleared, so the entries of both listings end up combined.
            DashCamAlbumPresenter2.setFileInfoList(presenter, JSonManager.getInstance().getInfoList());
            // 循环 把数据存到deviceList
            for (int i = 0; i < DashCamAlbumPresenter2.getFileInfoList(presenter).size(); i++) {
                FileInfo obj = (FileInfo) DashCamAlbumPresenter2.getFileInfoList(presenter).get(i);
                if (obj.getType() == 1) {
                    JlCameraDevice files = new JlCameraDevice();
                    // The same conversion as in the first callback; strFileName is createTime +
                    // "_" + name, and strUrlImg swaps ".MOV" for ".jpg".
                    files.setStrFileName(obj.getCreateTime() + "_" + obj.getName());
                    files.setStrUrlPath("http://192.168.1.1:8080/" + obj.getPath());
                    files.setStrCreateTime(obj.getCreateTime());
                    files.setStrPath(obj.getPath());
                    files.setStrType(obj.getType());
                    files.setStrUrlImg(obj.getName().replace(".MOV", ".jpg"));

                    // createTime needs at least 12 characters; for example, "12345678901234" gives
                    // the date "1234-56-78" and the time "90:12:34".
                    StringBuilder time = new StringBuilder(obj.getCreateTime().substring(0, 8));
                    time = time.insert(4, "-");
                    time = time.insert(7, "-");
                    files.setStrNameTime(time.toString());

                    String str = obj.getCreateTime().substring(8);
                    StringBuilder timeStrBuilder = new StringBuilder(str);
                    timeStrBuilder = timeStrBuilder.insert(2, ":");
                    timeStrBuilder = timeStrBuilder.insert(5, ":");
                    files.setStrFileTime(timeStrBuilder.toString());

                    // 把对象加到集合里
                    DashCamAlbumPresenter2.getDeviceList().add(files);
                }
            }
            // 使用自定义排序
            Collections.sort(DashCamAlbumPresenter2.getDeviceList(), DashCamAlbumPresenter2.getSortComparator(presenter));

            // The flag set through setAudioEnabled picks the view callback; both callbacks receive
            // the same sorted list.
            if (DashCamAlbumPresenter2.isShowAllFiles(presenter)) {
                presenter.view.onAllFileListLoaded(DashCamAlbumPresenter2.getDeviceList());
            } else {
                presenter.view.onFileListLoaded(DashCamAlbumPresenter2.getDeviceList());
            }
        }
    }
}
