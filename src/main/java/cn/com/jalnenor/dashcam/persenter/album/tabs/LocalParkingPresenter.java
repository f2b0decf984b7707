/*
 * Lists the Parking tab's files. Each load writes "Parking" into the static ToolUtil.tab_path,
 * streams the download directory's files through an RxJava Observable into a temporary list, sorts
 * them by descending modification time and builds a DashCamFileLocal for every name not starting
 * with "lt" or "c_". loadLatestList hands the result to updateContentList and loadRefresh to
 * updateRefreshList. Errors in either one go to updateContentList.
 */
package cn.com.jalnenor.dashcam.persenter.album.tabs;

import cn.com.jalnenor.dashcam.constant.DashCamFileLocal;
import cn.com.jalnenor.dashcam.contract.album.tabs.LocalParkingContract;
import cn.com.jalnenor.dashcam.model.album.tabs.LocalParkingModel;
import unnamed.RxSchedulers;
import cn.com.privemex.utils.StringUtils;
import cn.com.privemex.utils.ToolUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalParkingPresenter extends LocalParkingContract.LocalParkingPresenter {

    private List<DashCamFileLocal> mFilelist;

    /**
     * Not read or written by any method shown here. The load loops build a local entry instead.
     */
    private DashCamFileLocal mDashCamFileLocal;


    /**
     * Collects every File emitted by onNext. Sorting and filtering happen only after the whole
     * listing has arrived.
     */
    private List<File> tmpFileList;

    public static LocalParkingPresenter newInstance(){
        return new LocalParkingPresenter();
    }

    /**
     * 最新列表
     */
    @Override
    public void loadLatestList() {
        // The static tab_path is written before getDownloadDir() is called, so loading another tab
        // afterwards replaces this value.
        ToolUtil.tab_path = "Parking";
        mFilelist = new ArrayList<>();
        mFilelist.clear();
        tmpFileList = new ArrayList<>();
        // Null only when listing fails, in which case the else branch sends the empty list.
        // listFiles() is called again on the next line, so the emitted files come from a second
        // listing.
        if (ToolUtil.getDownloadDir().listFiles() != null) {
            Observable.fromArray(ToolUtil.getDownloadDir().listFiles()).compose(RxSchedulers.applySchedulers()).subscribe(new Observer<File>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(File t) {
                    tmpFileList.add(t);
                }

                @Override
                public void onError(Throwable e) {
                    mIView.updateContentList(mFilelist);
                }

                @Override
                public void onComplete() {
                    // Newest first
                    Collections.sort(tmpFileList, (f1, f2) -> Long.compare(f2.lastModified(), f1.lastModified()));

                    for (File tmpFile : tmpFileList) {
                        // The filter runs after sorting, so the kept entries stay newest first. A
                        // file named "c_a.mp4" is skipped, while "ac_.mp4" is kept.
                        if (!tmpFile.getName().startsWith("lt")&&!tmpFile.getName().startsWith("c_")) {
                            DashCamFileLocal local = new DashCamFileLocal(FileAtt(tmpFile.getName()), FileAtt(tmpFile.getAbsolutePath()),
                                    FileAtt(String.valueOf(tmpFile.length())), FileAtt(StringUtils.stampToDate(tmpFile.lastModified())), false);
                            mFilelist.add(local);
                        }
                    }
                    mIView.updateContentList(mFilelist);
                }
            });
        } else {
            mIView.updateContentList(mFilelist);
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void loadRefresh() {
        ToolUtil.tab_path = "Parking";
        mFilelist = new ArrayList<>();
        mFilelist.clear();
        tmpFileList = new ArrayList<>();
        if (ToolUtil.getDownloadDir().listFiles() != null) {
            Observable.fromArray(ToolUtil.getDownloadDir().listFiles()).compose(RxSchedulers.applySchedulers()).subscribe(new Observer<File>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(File t) {
                    tmpFileList.add(t);
                }

                @Override
                public void onError(Throwable e) {
                    // Errors during a refresh still go through updateContentList, and the list is
                    // empty because entries are only added in onComplete.
                    mIView.updateContentList(mFilelist);
                }

                @Override
                public void onComplete() {
                    // Newest first
                    Collections.sort(tmpFileList, (f1, f2) -> Long.compare(f2.lastModified(), f1.lastModified()));

                    for (File tmpFile : tmpFileList) {
                        if (!tmpFile.getName().startsWith("lt")&&!tmpFile.getName().startsWith("c_")) {
                            DashCamFileLocal local = new DashCamFileLocal(FileAtt(tmpFile.getName()), FileAtt(tmpFile.getAbsolutePath()),
                                    FileAtt(String.valueOf(tmpFile.length())), FileAtt(StringUtils.stampToDate(tmpFile.lastModified())), false);
                            mFilelist.add(local);
                        }
                    }
                    // On success the refresh callback receives a freshly allocated list, never the
                    // list handed over by an earlier load.
                    mIView.updateRefreshList(mFilelist);
                }
            });
        } else {
            mIView.updateRefreshList(mFilelist);
        }
    }
    @Override
    public void onStart() {

    }

    private static String FileAtt(String string) {
        return ToolUtil.realFilePath2CacheFilePath(string);
    }

    @Override
    public LocalParkingContract.ILocalParkingModel getModel() {
        // A new model from LocalParkingModel.newInstance() is returned per call. The load methods
        // do not use it.
        return LocalParkingModel.newInstance();
    }
}
