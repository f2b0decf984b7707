package unnamed;

/**
 * CGI client of the Hisilicon dashcams: a command such as "getworkstate.cgi" or
 * "setcommparam.cgi?&-type=AUDIO&-value=1" is sent as a GET below the camera's hisnet CGI path
 * (the same path the Retrofit calls of HisnetProvider use). The reply text reaches the callback
 * on the main thread; a failed request gives onFailure.
 */
public final class CameraHttpClient {

    public static final String HISNET_BASE = "http://192.168.0.1/cgi-bin/hisnet/";

    public interface CameraResponseCallback {
        void onSuccess(Object response);

        void onFailure(int code, String message);
    }

    private CameraHttpClient() {
    }

    public static void request(String cgi, CameraResponseCallback callback) {
        HttpHelper.request(HISNET_BASE + cgi, new HttpHelper.Callback() {
            @Override
            public void onSuccess(Object response) {
                callback.onSuccess(response);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }
}
