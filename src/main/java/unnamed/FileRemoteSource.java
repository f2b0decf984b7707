/*
 * Sends album file requests to a fixed cgi-bin base URL. deleteFile and getFileSize each reset the
 * helper's client and build a scalars CameraApi for that URL. Each returns the request Observable
 * composed with the io-to-main transformer.
 */
package unnamed;

import androidx.annotation.NonNull;

import io.reactivex.Observable;

public class FileRemoteSource extends BaseRemoteModel implements AlbumContract.AlbumModel {
    @NonNull
    public static FileRemoteSource create() {
        return new FileRemoteSource();
    }

    @Override
    public Observable<String> deleteFile(String filename) {
        RetrofitHelper.resetClient();
        // A new service is built on every call rather than kept between calls.
        String server = "http://192.168.0.1/cgi-bin/hisnet/";
        CameraApi api = RetrofitHelper.createScalarsService(server, CameraApi.class);
        return api.setDel(filename).compose(RxSchedulers.ioToMain());
    }

    @Override
    public Observable<String> getFileSize(String filename) {
        RetrofitHelper.resetClient();
        String server = "http://192.168.0.1/cgi-bin/hisnet/";
        CameraApi api = RetrofitHelper.createScalarsService(server, CameraApi.class);
        return api.setFileSize(filename).compose(RxSchedulers.ioToMain());
    }
}
