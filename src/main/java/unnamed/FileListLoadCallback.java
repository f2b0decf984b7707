/*
 * Handles the parsed first listing. On success it stores the parsed info list in the presenter and
 * converts each entry of type 1 into a JlCameraDevice, which it appends to the presenter's static
 * device list. After that it starts the second listing request. On a false result it does nothing,
 * so the second request is not made either.
 */
package unnamed;

import cn.com.jalnenor.dashcam.jieli.bean.FileInfo;
import cn.com.jalnenor.dashcam.jieli.bean.JSonManager;
import cn.com.jalnenor.dashcam.jieli.utils.OnCompletedListener;
import cn.com.jalnenor.dashcam.model.bean.jl.JlCameraDevice;

class FileListLoadCallback implements OnCompletedListener<Boolean> {
    final DashCamAlbumPresenter2 presenter;

    FileListLoadCallback(DashCamAlbumPresenter2 enclosing) {
        this.presenter = enclosing;
    }

    @Override
    public void onCompleted(Boolean result) {
        if (result) {
            DashCamAlbumPresenter2.setFileInfoList(presenter, JSonManager.getInstance().getInfoList());

            // 循环 把数据存到deviceList
            for (int i = 0; i < DashCamAlbumPresenter2.getFileInfoList(presenter).size(); i++) {
                FileInfo obj = (FileInfo) DashCamAlbumPresenter2.getFileInfoList(presenter).get(i);
                if (obj.getType() == 1) {
                    JlCameraDevice files = new JlCameraDevice();
                    // strFileName is createTime + "_" + name; the download step later checks for
                    // an existing file under this name.
                    files.setStrFileName(obj.getCreateTime() + "_" + obj.getName());
                    files.setStrUrlPath("http://192.168.1.1:8080/" + obj.getPath());
                    files.setStrCreateTime(obj.getCreateTime());
                    files.setStrPath(obj.getPath());
                    files.setStrType(obj.getType());
                    // Only the exact ".MOV" spelling is replaced; names with any other extension
                    // keep it.
                    files.setStrUrlImg(obj.getName().replace(".MOV", ".jpg"));

                    // createTime needs at least 12 characters, or substring or insert throws. For
                    // example, "12345678901234" splits into "12345678", which becomes "1234-5678"
                    // and then "1234-56-78", and "901234", which becomes "90:1234" and then
                    // "90:12:34".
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

            // Called only after every entry of the first listing has been appended, so the second
            // callback adds its entries to a list that already holds the first listing.
            DashCamAlbumPresenter2.refreshFileList(presenter);
        }
    }
}
