/*
 * Fills the Movie tab. Each load sets the shared static ToolUtil.tab_path to "Movie", reads the
 * download directory's files through an RxJava Observable and sorts them so the latest
 * modification time comes first. It then turns each file whose name does not begin with "lt" or
 * "c_" into a DashCamFileLocal. The first load reports through updateContentList and a pull-down
 * refresh through updateRefreshList. Failures use updateContentList in both cases.
 */
package cn.com.jalnenor.dashcam.persenter.album.tabs;

import cn.com.jalnenor.dashcam.constant.DashCamFileLocal;
import cn.com.jalnenor.dashcam.contract.album.tabs.LocalVideoContract;
import cn.com.jalnenor.dashcam.model.album.tabs.LocalVideoModel;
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

public class LocalVideoPresenter extends LocalVideoContract.LocalVideoPresenter {

    private List<DashCamFileLocal> mFilelist;

    /**
     * Unused by the methods shown. Each loop iteration creates its own local entry.
     */
    private DashCamFileLocal mDashCamFileLocal;

    private List<File> tmpFileList;


    public static LocalVideoPresenter newInstance(){
        return new LocalVideoPresenter();
    }

    /**
     * 最新列表
     */
    @Override
    public void loadLatestList() {
        // Written before getDownloadDir() is called. Because it is a static field, the last tab to
        // load overwrites it.
        ToolUtil.tab_path = "Movie";
        mFilelist = new ArrayList<>();
        mFilelist.clear();
        tmpFileList = new ArrayList<>();
        // A null listing, meaning the path is not a readable directory, takes the else branch with
        // an empty list. A directory with no files produces an empty array, which completes
        // normally.
        if (ToolUtil.getDownloadDir().listFiles() != null) {
            Observable.fromArray(ToolUtil.getDownloadDir().listFiles()).compose(RxSchedulers.applySchedulers()).subscribe(new Observer<File>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(File t) {
                    // Files are only gathered here. The order they arrive in is replaced by the
                    // sort in onComplete.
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
                        // startsWith is case-sensitive and anchored at index 0, so "lt.mp4" is
                        // dropped while "Lt.mp4" and "x_lt.mp4" remain.
                        if (!tmpFile.getName().startsWith("lt")&&!tmpFile.getName().startsWith("c_")) {
                            // The name, absolute path, byte length as text and formatted date each
                            // go through FileAtt. The final argument is false for every entry.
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
        ToolUtil.tab_path = "Movie";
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
                    // Even during a refresh, an error reports the still-empty list through
                    // updateContentList rather than updateRefreshList.
                    mIView.updateContentList(mFilelist);
                }

                @Override
                public void onComplete() {
                    // Newest first
                    Collections.sort(tmpFileList, (f1, f2) -> Long.compare(f2.lastModified(), f1.lastModified()));

                    for (File tmpFile : tmpFileList) {
                        // The same filter as loadLatestList. Changing one without the other makes
                        // the two views disagree about which files exist.
                        if (!tmpFile.getName().startsWith("lt")&&!tmpFile.getName().startsWith("c_")) {
                            DashCamFileLocal local = new DashCamFileLocal(FileAtt(tmpFile.getName()), FileAtt(tmpFile.getAbsolutePath()),
                                    FileAtt(String.valueOf(tmpFile.length())), FileAtt(StringUtils.stampToDate(tmpFile.lastModified())), false);
                            mFilelist.add(local);
                        }
                    }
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

    /**
     * Every string placed in an entry passes through ToolUtil.realFilePath2CacheFilePath, not only
     * the paths.
     */
    private static String FileAtt(String string) {
        return ToolUtil.realFilePath2CacheFilePath(string);
    }

    @Override
    public LocalVideoContract.ILocalVideoModel getModel() {
        // getModel returns a new LocalVideoModel each call. Neither load method here calls it.
        return LocalVideoModel.newInstance();
    }

}
