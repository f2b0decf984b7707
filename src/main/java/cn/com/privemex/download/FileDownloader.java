/*
 * Downloads one file to disk and reports progress to a DownloadCallBack. downloadFile requests the
 * URL on an io thread. flatMap hands the streamed body to WriteFile, which writes it and emits the
 * shared DownloadInfo each time the whole percentage changes. The callbacks then run on the
 * Android main thread. The static fields hold only the latest download, so a new call replaces
 * them and cancelAll or exit act on that one; exit disposes the subscription and deletes the
 * written file.
 */
package cn.com.privemex.download;

import cn.com.privemex.helper.RetrofitCreateHelper;
import cn.com.privemex.utils.ToolUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * Description:下载数据和进度
 */

public class FileDownloader{
    /**
     * Null until downloadFile subscribes; exit dereferences it without a check.
     */
    private static Disposable disposable;
    /**
     * Set false by exit and reset by downloadFile, so write errors after exit are recorded but not reported.
     */
    private static boolean isCancel = true;
    /**
     * Filled in by WriteFile on the io thread; the same instance goes to every onNext, and
     * onComplete reads its file.
     */
    private static DownloadInfo downloadInfo;
    public static void downloadFile(final String url, final String destDir, final String fileName, final DownloadCallBack downloadCallBack){
        downloadInfo =new DownloadInfo();
        isCancel = true;
        //创建Retrofit请求API对象，开启请求
        RetrofitCreateHelper.createByDown(url+"/",DownloadService.class).download(url)
                //在子线程中执行Retrofit请求
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .flatMap(new Function<ResponseBody, ObservableSource<DownloadInfo>>() {
                    @Override
                    public ObservableSource<DownloadInfo> apply(final ResponseBody responseBody) throws Exception {
                        // Wraps the blocking write so each progress step becomes an item
                        // downstream; it runs on the io thread that delivered the body, since
                        // subscribeOn placed the request there.
                        return Observable.create(new ObservableOnSubscribe<DownloadInfo>() {
                            @Override
                            public void subscribe(ObservableEmitter<DownloadInfo> e) throws Exception {
                                //以流的方式把数据写入本地
                                WriteFile(destDir,fileName,e,responseBody);
                            }
                        });
                    }
                })
                //在主线程中更新进度
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DownloadInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so exit can cancel both the request and the writing loop.
                        disposable =d;
                    }

                    //更新进度
                    @Override
                    public void onNext(DownloadInfo value) {
                        downloadCallBack.onProgress(value.getProgress(),value.getFileSize(),value.getSpeed());

                    }

                    @Override
                    public void onError(Throwable e) {
                        downloadCallBack.onError(e);
                    }

                    //下载完成回调
                    @Override
                    public void onComplete() {
                        // The file is the one WriteFile stored before signalling completion.
                        downloadCallBack.onCompleted(downloadInfo.getFile());
                    }
                });
    }

    /**
     * Stops the running download, if one runs (the download screens' cancel); same as exit
     * otherwise.
     */
    public static void cancelAll() {
        // exit dereferences both fields, so this guard turns a call made before any download into
        // a no-op.
        if (disposable != null && downloadInfo != null) {
            exit();
        }
    }

    /**
     * Needs an earlier downloadFile, since disposable and downloadInfo are used unchecked.
     * isCancel is cleared before dispose, so the failure that the cancel itself causes is already
     * silenced. The file is deleted even if it is only partly written.
     */
    public static void exit(){
        //接口退出，停止订阅
        isCancel =false;
        disposable.dispose();
        if (downloadInfo.getFile() != null)
            ToolUtil.DeleteFile(downloadInfo.getFile());
    }
    /**
     * Streams the body to destDir/fileName in 2048-byte chunks and completes at end of stream; any
     * exception is stored in downloadInfo and sent on as onError unless exit ran first.
     */
    private static void WriteFile(String destDir,String fileName,ObservableEmitter<DownloadInfo> mSubscribe,ResponseBody responseBody){
        long currentLength = 0L;            //Download size
        int progress = 0;
        int lastProgress = 0;
        byte[] bytes = new byte[2048];
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // OkHttp gives -1 when the length is unknown, which makes progress negative so no
            // onNext fires. A length of 0 makes the percent division throw into the catch.
            long total = responseBody.contentLength();        //file total size
            is = responseBody.byteStream();   //Open the network stream input stream
            File file = new File(destDir,fileName);
            // Set before any bytes are written, so exit can delete a partial file.
            downloadInfo.setFile(file);
            downloadInfo.setFileSize(total);
            File dir = new File(destDir);
            // FileOutputStream can't create missing parent folders, so they are made first; if
            // mkdirs fails, the open below throws instead.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            fos = new FileOutputStream(file); //Open and write stream
            long startTime = System.currentTimeMillis();
            long timeCount = 1;
            while (true) {
                int len = is.read(bytes);   //Read the data into byte array
                if (len != -1) {
                    fos.write(bytes, 0, len);   //Write data
                    currentLength += len;        //Cumulative total download size
                    // Example: 10,240 of 1,000,000 bytes gives 1,024,000 / 1,000,000 = 1 percent;
                    // the long product keeps large files from overflowing.
                    progress = (int) (currentLength * 100 / total);
                    long time = System.currentTimeMillis() - startTime;
                    timeCount = time / 1000;
                    // Whole seconds elapsed, raised to 1 during the first second to avoid dividing
                    // by zero. Example: 3,000,000 bytes after 2,500 ms gives 3,000,000 / 2 =
                    // 1,500,000 bytes per second.
                    timeCount = timeCount == 0 ? 1 : timeCount;
                    long speed = currentLength / timeCount;
                    // only report when the percentage has changed
                    if (progress >0 && (progress != lastProgress)) {
                        downloadInfo.setSpeed(speed);
                        downloadInfo.setProgress(progress);
                        downloadInfo.setCurrentSize(currentLength);
                        mSubscribe.onNext(downloadInfo);
                    }
                    // Updated on every chunk, so each percent value from 1 to 100 is emitted at
                    // most once.
                    lastProgress = progress;
                } else {
                    fos.flush();
                    downloadInfo.setFile(file);
                    // Leaving the loop lets the finally block close both streams.
                    mSubscribe.onComplete();
                    break;
                }
            }
        } catch (Exception e) {
            //接口退出，停止订阅
            downloadInfo.setErrorMsg(e);
            if (isCancel)
                mSubscribe.onError(e);
        } finally {
            // Each close has its own try, so a failure closing the file still lets the network
            // stream close.
            try {
                if (fos != null)
                    fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (is != null)
                    is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
