/*
 * Handles the parse result of the second listing. On success it converts each type-0 entry into a
 * JlCameraDevice the same way FirstPageCallback does and appends it to the shared list. It then
 * sorts the whole list with the presenter's sorter and shows it. Because loadFiles clears the list
 * only at the start, the displayed rows include those from the first listing.
 */
package unnamed;

import cn.com.jalnenor.dashcam.jieli.bean.FileInfo;
import cn.com.jalnenor.dashcam.jieli.bean.JSonManager;
import cn.com.jalnenor.dashcam.jieli.utils.OnCompletedListener;
import cn.com.jalnenor.dashcam.model.bean.jl.JlCameraDevice;

import java.util.Collections;

class SortedPageCallback implements OnCompletedListener<Boolean> {
       final FileListPresenter2 presenter;

       SortedPageCallback( final FileListPresenter2 presenter) {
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

                        // Same formatting as in the first callback: 12345678 becomes 1234-56-78
                        // and a remainder of 901234 becomes 90:12:34, so createTime needs at least
                        // twelve characters.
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

                // Sorting covers the rows from both listings, not just the ones added here.
                Collections.sort(FileListPresenter2.cameraDevices, presenter.sorter);

                // showAll, set through reload, decides whether the view gets showAllDevices or
                // showDevices; a false parse result shows nothing.
                if (presenter.showAll) {
                    ((AlbumContract2.View2) presenter.view).showAllDevices(FileListPresenter2.cameraDevices);
                } else {
                    ((AlbumContract2.View2) presenter.view).showDevices(FileListPresenter2.cameraDevices);
                }
            }
        }
    }
