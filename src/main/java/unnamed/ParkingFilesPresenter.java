/*
 * Lists local MP4 recordings from the "Parking" subdirectory, newest first, for the view. Both
 * loadFiles and reloadFiles set the shared ToolUtil.subDir to "Parking" and start new lists. Each
 * then either reports an empty list when the directory cannot be listed or subscribes an observer
 * to its files, and the two differ only in whether the view hears onFilesLoaded or onFilesDeleted.
 * The observer gathers files in onNext and does the sorting, filtering and mapping in onComplete.
 */
package unnamed;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import cn.com.jalnenor.dashcam.constant.DashCamFileLocal;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ParkingFilesPresenter extends ParkingContract.Presenter {

    /*****************  0  参数 ********************/
    private DashCamFileLocal selectedFile;//当前选中文件

    /**
     * Holds the DashCamFileLocal entries built in onComplete; each load replaces it with a new
     * list.
     */
    private List<DashCamFileLocal> parkingFiles;//停车文件集合

    private List<File> fileEntries;//文件集合




    @NonNull
    public static ParkingFilesPresenter newInstance() {
        ParkingFilesPresenter presenter = new ParkingFilesPresenter();
        return presenter;
    }

    @Override
    public void release() {

    }



    /*****************  1  业务逻辑 ********************/
    @Override
    public void loadFiles() {
        // Must come before getDefaultSubDir because subDir is a static field shared with other
        // presenters; without it the listing could come from the "Movie" folder.
        ToolUtil.subDir = "Parking";
        parkingFiles = new ArrayList<>();
        parkingFiles.clear();

        // 文件集合初始化数据，所有本地保存文件
        fileEntries = new ArrayList<>();

        // A null listing, from a missing or unreadable directory, skips the query and returns the
        // empty list.
        if (ToolUtil.getDefaultSubDir().listFiles() != null) {
            filesQueryAndSort();
        } else {
            mView.onFilesLoaded(parkingFiles);
        }

    }

    @SuppressLint("CheckResult")
    @Override
    public void reloadFiles() {
        ToolUtil.subDir = "Parking";
        parkingFiles = new ArrayList<>();
        parkingFiles.clear();

        // 文件集合初始化数据，所有本地保存文件
        fileEntries = new ArrayList<>();

        if (ToolUtil.getDefaultSubDir().listFiles() != null) {
            filesQueryAndSortDeleteCallBack();
        } else {
            mView.onFilesDeleted(parkingFiles);
        }


    }

    private void filesQueryAndSort() {
        // These locals pin the lists of this load, so the observer fills them even if a later call
        // reassigns the fields.
        final List<File> entries = fileEntries;
        final List<DashCamFileLocal> files = parkingFiles;
        Observable.fromArray(ToolUtil.getDefaultSubDir().listFiles())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(File file) {
                        entries.add(file);

                    }

                    @Override
                    public void onError(Throwable e) {

                        // Entries are mapped only in onComplete, so on error the view gets the
                        // list with nothing added.
                        mView.onFilesLoaded(files);
                    }

                    @Override
                    public void onComplete() {
                        // Sorting happens before filtering, so the view order follows modification
                        // time, newest first.
                        Collections.sort(entries, (file1, file2) -> compareByLastModified(file1, file2));
                        for (File file : entries) {
                            // Names starting with "lt" or "c_" are skipped, and so are names
                            // isMp4File rejects.
                            if (!file.getName().startsWith("lt") && !file.getName().startsWith("c_")) {
                                if (DeviceModelMapper.isMp4File(file.getName())) {
                                    DashCamFileLocal videoFile = new DashCamFileLocal(toDisplayText(file.getName()), toDisplayText(file.getAbsolutePath()), toDisplayText(String.valueOf(file.length())), toDisplayText(StringUtils.formatTime(file.lastModified())), false);
                                    files.add(videoFile);
                                }

                            }

                        }
                        mView.onFilesLoaded(files);
                    }
                });

    }

    /**
     * Variant of filesQueryAndSort for reloadFiles; it differs only in calling onFilesDeleted.
     */
    private void filesQueryAndSortDeleteCallBack(){
        final List<File> entries = fileEntries;
        final List<DashCamFileLocal> files = parkingFiles;
        Observable.fromArray(ToolUtil.getDefaultSubDir().listFiles())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(File file) {
                        entries.add(file);

                    }

                    @Override
                    public void onError(Throwable e) {

                        mView.onFilesDeleted(files);
                    }

                    @Override
                    public void onComplete() {
                        Collections.sort(entries, (file1, file2) -> compareByLastModified(file1, file2));
                        for (File file : entries) {
                            if (!file.getName().startsWith("lt") && !file.getName().startsWith("c_")) {
                                if (DeviceModelMapper.isMp4File(file.getName())) {
                                    DashCamFileLocal videoFile = new DashCamFileLocal(toDisplayText(file.getName()), toDisplayText(file.getAbsolutePath()), toDisplayText(String.valueOf(file.length())), toDisplayText(StringUtils.formatTime(file.lastModified())), false);
                                    files.add(videoFile);
                                }

                            }

                        }
                        mView.onFilesDeleted(files);

                    }
                });
    }

    /**
     * Each displayed field is passed through ToolUtil.rebaseToSubDir and returned as is.
     */
    private static String toDisplayText(String encodedText) {
        String newStr = ToolUtil.rebaseToSubDir(encodedText);
        return newStr;

    }

    /**
     * Orders by lastModified descending: 5000 against 3000 returns -1, so the 5000 file comes
     * first.
     */
    private static int compareByLastModified(File file1, File file2) {
        long v1 = file1.lastModified();
        long v2 = file2.lastModified();
        if (v1 > v2) {
            return -1;
        }
        if (v1 < v2) {
            return 1;
        }

        return 0;
    }

    @Override
    public ParkingContract.Model createModel() {
        return ParkingFilesModel.newInstance();
    }
}
