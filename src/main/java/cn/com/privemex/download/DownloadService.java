/*
 * Retrofit call that streams the raw body of any full URL without buffering it whole.
 */
package cn.com.privemex.download;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Description:返回body进行写文件
 */

public interface DownloadService {
    @GET
    @Streaming
    Observable<ResponseBody> download(@Url String url);
}
