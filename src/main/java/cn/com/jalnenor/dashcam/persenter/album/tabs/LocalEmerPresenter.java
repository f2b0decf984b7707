/*
 * Builds the list for the tab whose path key is "Ro". Each load sets ToolUtil.tab_path, lists the
 * download directory and collects the files through an RxJava Observable, then sorts them newest
 * first and maps the rest to DashCamFileLocal entries. Files whose names start with "lt" or "c_"
 * are dropped. loadLatestList delivers the list through updateContentList and loadRefresh through
 * updateRefreshList. This tab does not touch DashCamApplication.previewFiles.
 */
package cn.com.jalnenor.dashcam.persenter.album.tabs;

import cn.com.jalnenor.dashcam.constant.DashCamFileLocal;
import cn.com.jalnenor.dashcam.contract.album.tabs.LocalEmerContract;
import cn.com.jalnenor.dashcam.model.album.tabs.LocalEmerModel;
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

/**
 * The model comes from LocalEmerModel.newInstance() on each getModel call. The loads here never
 * call it and read the file system directly instead.
 */
public class LocalEmerPresenter extends LocalEmerContract.LocalEmerPresenter {

    private List<DashCamFileLocal> mFilelist;

    private List<File> tmpFileList;

    public static LocalEmerPresenter newInstance(){
        return new LocalEmerPresenter();
    }

    /**
     * 最新列表
     */
    @Override
    public void loadLatestList() {
        // Must be set before getDownloadDir() is called below. The field is static and shared with
        // the other tabs, so the last load to run decides its value.
        ToolUtil.tab_path = "Ro";
        mFilelist = new ArrayList<>();
        mFilelist.clear();
        tmpFileList = new ArrayList<>();
        // Only the listFiles() result is checked for null, which happens when the path is not a
        // readable directory. An empty directory gives an empty array and still reaches onComplete
        // with an empty list.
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
                    // Entries are added only in onComplete, so an error always shows an empty
                    // list.
                    mIView.updateContentList(mFilelist);
                }

                @Override
                public void onComplete() {
                    // Newest first
                    Collections.sort(tmpFileList, (f1, f2) -> Long.compare(f2.lastModified(), f1.lastModified()));

                    for (File tmpFile : tmpFileList) {
                        // Names are matched case-sensitively at the start: "lt_01.mp4" and
                        // "c_02.mp4" are skipped, while "LT_01.mp4" and "a_lt.mp4" are kept.
                        if (!tmpFile.getName().startsWith("lt")&&!tmpFile.getName().startsWith("c_")) {
                            // Name, path, byte count and formatted date all pass through FileAtt,
                            // and every entry is built with false as its last argument.
                            DashCamFileLocal mDashCamFileLocal = new DashCamFileLocal(FileAtt(tmpFile.getName()), FileAtt(tmpFile.getAbsolutePath()),
                                    FileAtt(String.valueOf(tmpFile.length())), FileAtt(StringUtils.stampToDate(tmpFile.lastModified())), false);
                            mFilelist.add(mDashCamFileLocal);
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

        ToolUtil.tab_path = "Ro";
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
                    // Failures are reported through updateContentList even in a refresh, while
                    // success and the empty-directory branch use updateRefreshList.
                    mIView.updateContentList(mFilelist);
                }

                @Override
                public void onComplete() {
                    // Newest first
                    Collections.sort(tmpFileList, (f1, f2) -> Long.compare(f2.lastModified(), f1.lastModified()));

                    for (File tmpFile : tmpFileList) {
                        // Same prefix filter as loadLatestList. Keep the two in step, or a refresh
                        // will show a different set of files than the first load did.
                        if (!tmpFile.getName().startsWith("lt")&&!tmpFile.getName().startsWith("c_")) {
                            DashCamFileLocal mDashCamFileLocal = new DashCamFileLocal(FileAtt(tmpFile.getName()), FileAtt(tmpFile.getAbsolutePath()),
                                    FileAtt(String.valueOf(tmpFile.length())), FileAtt(StringUtils.stampToDate(tmpFile.lastModified())), false);
                            mFilelist.add(mDashCamFileLocal);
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
     * Wraps ToolUtil.realFilePath2CacheFilePath and is applied to every string field of each
     * entry.
     */
    private static String FileAtt(String string) {
        return ToolUtil.realFilePath2CacheFilePath(string);
    }

    @Override
    public LocalEmerContract.ILocalEmerModel getModel() {
        return LocalEmerModel.newInstance();
    }



}
