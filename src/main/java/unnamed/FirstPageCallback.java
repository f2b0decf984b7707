/*
 * Handles the parse result of the first listing. On success it turns each type-0 entry into a
 * JlCameraDevice, appends it to the presenter's shared list, and then starts the second listing
 * request. Nothing is shown to the view here.
 */
package unnamed;

import cn.com.jalnenor.dashcam.jieli.bean.FileInfo;
import cn.com.jalnenor.dashcam.jieli.bean.JSonManager;
import cn.com.jalnenor.dashcam.jieli.utils.OnCompletedListener;
import cn.com.jalnenor.dashcam.model.bean.jl.JlCameraDevice;

class FirstPageCallback implements OnCompletedListener<Boolean> {
    final FileListPresenter2 presenter;

    FirstPageCallback( final FileListPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted(Boolean aBoolean) {
        if (aBoolean) {
            presenter.fileInfos = JSonManager.getInstance().getInfoList();
            for (final FileInfo info : presenter.fileInfos) {
                FileListPresenter2.currentFile = info;
                if (info.getType() == 0) {
                    JlCameraDevice itemBean = new JlCameraDevice();
                    itemBean.setStrFileName(info.getCreateTime() + "_" + info.getName());
                    itemBean.setStrUrlPath("http://192.168.1.1:8080/" + info.getPath() );
                    itemBean.setStrPath(info.getPath());
                    itemBean.setStrCreateTime(info.getCreateTime());
                    itemBean.setStrType(info.getType());

                    // The first eight characters of createTime become a dashed string, so 12345678
                    // becomes 1234-56-78. The rest gets colons after its second and fourth
                    // characters, so 901234 becomes 90:12:34. createTime therefore needs at least
                    // twelve characters, or substring or insert throws.
                    StringBuilder strNameTime = new StringBuilder(info.getCreateTime().substring(0, 8));
                    strNameTime.insert(4, "-");
                    strNameTime.insert(7, "-");
                    itemBean.setStrNameTime(strNameTime.toString());

                    String temp = info.getCreateTime().substring(8);
                    StringBuilder strFileTime = new StringBuilder(temp);
                    strFileTime.insert(2, ":");
                    strFileTime.insert(5, ":");
                    itemBean.setStrFileTime(strFileTime.toString());

                    FileListPresenter2.cameraDevices.add(itemBean);
                }
            }
            // Only reached when parsing succeeded; a false result starts no second request.
            presenter.loadFileList();
        }
    }
}
