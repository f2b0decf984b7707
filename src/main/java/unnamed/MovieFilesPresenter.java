/*
 * Builds the list of local MP4 recordings in the "Movie" subdirectory, newest first, and hands it
 * to the view. loadFiles and reloadFiles run the same flow and differ only in the view callback,
 * onFilesLoaded or onFilesDeleted. Each one points the global ToolUtil.subDir at "Movie" and
 * replaces the presenter's lists. It then either reports an empty list at once or emits the
 * directory listing to an Rx observer, which gathers every File, sorts by modification time in
 * onComplete, drops unwanted names and maps the rest to DashCamFileLocal entries.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.annotation.NonNull;

import cn.com.jalnenor.dashcam.constant.DashCamFileLocal;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MovieFilesPresenter extends VideoContract.Presenter {
    /*****************  0  参数 ********************/
    private DashCamFileLocal selectedFile;//当前选中文件

    /**
     * Filled only in an observer's onComplete; each load assigns a new list instead of reusing the
     * old one.
     */
    private List<DashCamFileLocal> movieFiles;//视频文件集合

    /**
     * Raw directory listing gathered by onNext before any sorting or filtering.
     */
    private List<File> fileEntries;//文件集合



    @NonNull
    public static MovieFilesPresenter newInstance() {
        MovieFilesPresenter presenter = new MovieFilesPresenter();
        return presenter;
    }

    @Override
    public void release() {

    }


    /*****************  1  业务逻辑 ********************/
    @Override
    public void loadFiles() {
        // subDir is static and shared, so it has to be set before getDefaultSubDir; otherwise the
        // listing follows whatever another presenter, such as the parking one, set last.
        ToolUtil.subDir = "Movie";
        movieFiles = new ArrayList<>();
        movieFiles.clear();

        // 文件集合初始化数据，所有本地保存文件
        fileEntries = new ArrayList<>();

        // File.listFiles returns null when the path is not a directory or cannot be read; in that
        // case the view gets the empty list right away.
        if (ToolUtil.getDefaultSubDir().listFiles() != null) {
            filesQueryAndSort();
        } else {
            mView.onFilesLoaded(movieFiles);
        }

    }

    @SuppressLint("CheckResult")
    @Override
    public void reloadFiles() {
        ToolUtil.subDir = "Movie";
        movieFiles = new ArrayList<>();
        movieFiles.clear();

        // 文件集合初始化数据，所有本地保存文件
        fileEntries = new ArrayList<>();

        if (ToolUtil.getDefaultSubDir().listFiles() != null) {

            filesQueryAndSortDeleteCallBack();
        } else {
            mView.onFilesDeleted(movieFiles);
        }

    }

    private void filesQueryAndSort() {
        Observable.fromArray(ToolUtil.getDefaultSubDir().listFiles())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<File>() {
                    // Captured when the observer is built, so this run keeps writing to the lists
                    // of the call that started it even if a later load replaces the presenter's
                    // fields.
                    private final List<File> fileEntries = MovieFilesPresenter.this.fileEntries;
                    private final List<DashCamFileLocal> movieFiles = MovieFilesPresenter.this.movieFiles;

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(File file) {
                        fileEntries.add(file);

                    }

                    @Override
                    public void onError(Throwable e) {

                        // movieFiles is filled only in onComplete, so an error hands the view the
                        // still empty list of this load.
                        mView.onFilesLoaded(movieFiles);
                    }

                    @Override
                    public void onComplete() {
                        // Newest first: a file with lastModified 2000 comes before one with 1000.
                        Collections.sort(fileEntries, (file1, file2) -> compareByLastModified(file1, file2));
                        for (File file : fileEntries) {
                            // Logs every listed file, including those the filters below skip.
                            Log.i("VIDEO_SORT", "原始文件 -> name:" + file.getName() + " | lastModified:" + file.lastModified() + " | formatTime:" + StringUtils.formatTime(file.lastModified()));
                            // Names starting with "lt" or "c_" are dropped, and so are names
                            // isMp4File rejects.
                            if (!file.getName().startsWith("lt") && !file.getName().startsWith("c_")) {
                                if (DeviceModelMapper.isMp4File(file.getName())) {
                                    // Name, absolute path, size in bytes as decimal text and
                                    // formatted modification time each go through toDisplayText.
                                    DashCamFileLocal videoFile = new DashCamFileLocal(toDisplayText(file.getName()), toDisplayText(file.getAbsolutePath()), toDisplayText(String.valueOf(file.length())), toDisplayText(StringUtils.formatTime(file.lastModified())), false);
                                    movieFiles.add(videoFile);
                                }
                            }
                        }

                        mView.onFilesLoaded(movieFiles);
                    }
                });
    }

    /**
     * Same as filesQueryAndSort but without per-file logging, and it ends in onFilesDeleted;
     * reloadFiles uses it.
     */
    private void filesQueryAndSortDeleteCallBack() {
        Observable.fromArray(ToolUtil.getDefaultSubDir().listFiles())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<File>() {
                    private final List<File> fileEntries = MovieFilesPresenter.this.fileEntries;
                    private final List<DashCamFileLocal> movieFiles = MovieFilesPresenter.this.movieFiles;

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(File file) {
                        fileEntries.add(file);

                    }

                    @Override
                    public void onError(Throwable e) {

                        mView.onFilesDeleted(movieFiles);
                    }

                    @Override
                    public void onComplete() {
                        Collections.sort(fileEntries, (file1, file2) -> compareByLastModified(file1, file2));
                        for (File file : fileEntries) {
                            if (!file.getName().startsWith("lt") && !file.getName().startsWith("c_")) {
                                if (DeviceModelMapper.isMp4File(file.getName())) {
                                    DashCamFileLocal videoFile = new DashCamFileLocal(toDisplayText(file.getName()), toDisplayText(file.getAbsolutePath()), toDisplayText(String.valueOf(file.length())), toDisplayText(StringUtils.formatTime(file.lastModified())), false);
                                    movieFiles.add(videoFile);
                                }
                            }
                        }

                        mView.onFilesDeleted(movieFiles);
                    }
                });
    }

    private static String toDisplayText(String encodedText) {
        String newStr = ToolUtil.rebaseToSubDir(encodedText);
        return newStr;

    }

    /**
     * Descending comparator: -1 when file1 is newer, so the most recent file sorts first; equal
     * times give 0 and, since Collections.sort is stable, keep their listing order.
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
    public VideoContract.Model createModel() {
        return MovieFilesModel.newInstance();
    }


}
