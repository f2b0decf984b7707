/*
 * Builds the Photo tab's file list from the download directory. Each load sets the shared
 * ToolUtil.tab_path, lists the directory and collects the files through an RxJava Observable, then
 * sorts them by modification time and maps each one to a DashCamFileLocal for the view. Alongside
 * that it builds a DashCamFilePreview list with the same order and installs it as the
 * application-wide DashCamApplication.previewFiles. loadLatestList and loadRefresh differ only in
 * which view callback gets the result. Unlike the other tab presenters here, it drops no file by
 * name.
 */
package cn.com.jalnenor.dashcam.persenter.album.tabs;

import android.util.Log;

import cn.com.jalnenor.dashcam.constant.DashCamFileLocal;
import cn.com.jalnenor.dashcam.constant.DashCamFilePreview;
import cn.com.jalnenor.dashcam.contract.album.tabs.LocalCameraContract;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.model.album.tabs.LocalCameraModel;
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
 * Presenter for the "Photo" tab. It lists every file in the download directory, newest first, and
 * also publishes a matching preview list to DashCamApplication.previewFiles.
 */
public class LocalCameraPresenter extends LocalCameraContract.LocalAlbumPresenter {
    /**
     * 文件列表
     */
    private List<DashCamFileLocal> mFilelist;
    /**
     * 预览文件列表
     */
    private List<DashCamFilePreview> mFilepreviewlist;

    /**
     * Raw File objects gathered in onNext, so that the whole set can be sorted once in onComplete
     * before any entry is built.
     */
    private List<File> tmpFileList;

    public static LocalCameraPresenter newInstance() {
        return new LocalCameraPresenter();
    }

    /**
     * 最新列表
     */
    @Override
    public void loadLatestList() {
        initData();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void loadRefresh() {
        initUpData();
    }

    @Override
    public void onStart() {

    }

    /**
     * Tab name written to ToolUtil.tab_path at the start of each load. Since that field is static,
     * whichever tab loaded last decides its value.
     */
    private String mFile = "Photo";

    @Override
    public LocalCameraContract.ILocalCameraModel getModel() {
        return LocalCameraModel.newInstance();
    }

    /**
     * Every string stored in an entry goes through ToolUtil.realFilePath2CacheFilePath, including
     * the size and date text, not just the name and path.
     */
    private static String FileAtt(String string) {
        return ToolUtil.realFilePath2CacheFilePath(string);
    }

    private void initData() {
        // tab_path is assigned before getDownloadDir() is called, and that order is kept in every
        // load method of these presenters.
        ToolUtil.tab_path = mFile;
        mFilelist = new ArrayList<>();
        mFilepreviewlist = new ArrayList<>();
        mFilelist.clear();
        mFilepreviewlist.clear();
        tmpFileList = new ArrayList<>();

        // File.listFiles() returns null when the path is not a directory or cannot be read. That
        // case goes to the else branch, so the view still receives an empty list.
        if (ToolUtil.getDownloadDir() != null && ToolUtil.getDownloadDir().listFiles() != null) {

            // The directory is listed again here. fromArray emits each File in array order, then
            // calls onComplete, and an empty array goes straight to onComplete.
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
                    // Entries are only added in onComplete, so on error the view gets an empty
                    // list and previewFiles keeps its previous contents.
                    mIView.updateContentList(mFilelist);
                }

                @Override
                public void onComplete() {

                    // Logs the thread that onComplete runs on. The comparator below puts newer
                    // files first: modification times 1000 and 2000 give Long.compare(2000, 1000)
                    // = 1, so the 2000 file sorts ahead.
                    Log.d("yuyu", "ThreadName 000000000--->" + Thread.currentThread().getName());
                    // Newest first
                    Collections.sort(tmpFileList, (file1, file2) -> Long.compare(file2.lastModified(), file1.lastModified()));

                    for (File tmpFile : tmpFileList) {
                        // Size is length() in bytes as decimal text and the date is lastModified
                        // formatted by StringUtils.stampToDate. Every entry is built with false as
                        // its last argument.
                        DashCamFileLocal mDashCamFileLocal = new DashCamFileLocal(FileAtt(tmpFile.getName()), FileAtt
                                (tmpFile.getAbsolutePath()), FileAtt(String.valueOf(tmpFile.length())), FileAtt(StringUtils
                                .stampToDate(tmpFile.lastModified())), false);
                        // Holds only path and name. It stays index-aligned with mFilelist because
                        // both lists are appended in the same iteration.
                        DashCamFilePreview mFilePreview = new DashCamFilePreview();
                        mFilePreview.setFilePath(FileAtt(tmpFile.getAbsolutePath()));
                        mFilePreview.setFileName(FileAtt(tmpFile.getName()));
                        mFilelist.add(mDashCamFileLocal);
                        mFilepreviewlist.add(mFilePreview);


                    }
                    // clear() empties the previous list object for any code still holding it. The
                    // static field is then pointed at the new list rather than copied into.
                    DashCamApplication.previewFiles.clear();
                    DashCamApplication.previewFiles = mFilepreviewlist;
                    // The view is only updated after previewFiles has been replaced, so both lists
                    // describe the same files when it is called.
                    mIView.updateContentList(mFilelist);
                }
            });
        } else {
            mIView.updateContentList(mFilelist);
        }
    }

    /**
     * Same steps as initData, but the result goes through updateRefreshList. Errors still go
     * through updateContentList. getDownloadDir() is null-checked as in initData.
     */
    private void initUpData() {
        ToolUtil.tab_path = mFile;
        mFilelist = new ArrayList<>();
        mFilepreviewlist = new ArrayList<>();
        mFilelist.clear();
        mFilepreviewlist.clear();
        tmpFileList = new ArrayList<>();
        if (ToolUtil.getDownloadDir() != null && ToolUtil.getDownloadDir().listFiles() != null) {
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
                    Collections.sort(tmpFileList, ((f1, f2) -> Long.compare(f2.lastModified(), f1.lastModified())));

                    for (File tmpFile : tmpFileList) {
                        DashCamFileLocal mDashCamFileLocal = new DashCamFileLocal(FileAtt(tmpFile.getName()), FileAtt
                                (tmpFile.getAbsolutePath()), FileAtt(String.valueOf(tmpFile.length())), FileAtt(StringUtils
                                        .stampToDate(tmpFile.lastModified())),
                                false);
                        DashCamFilePreview mFilePreview = new DashCamFilePreview();
                        mFilePreview.setFilePath(FileAtt(tmpFile.getAbsolutePath()));
                        mFilePreview.setFileName(FileAtt(tmpFile.getName()));


                        mFilelist.add(mDashCamFileLocal);
                        mFilepreviewlist.add(mFilePreview);
                    }
                    DashCamApplication.previewFiles.clear();
                    DashCamApplication.previewFiles = mFilepreviewlist;
                    // The result list is identical to the one initData builds. Only this callback
                    // differs, along with the empty-directory branch below.
                    mIView.updateRefreshList(mFilelist);
                }
            });
        } else {
            mIView.updateRefreshList(mFilelist);
        }


    }

}
