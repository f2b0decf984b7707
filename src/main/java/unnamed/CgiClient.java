package unnamed;

/**
 * Fire-and-forget CGI command of the Hisilicon dashcams: the path (for example "/reset.cgi?") is
 * sent as a GET below the hisnet CGI folder of the camera at the given address; the reply is not
 * used.
 */
public final class CgiClient {

    private CgiClient() {
    }

    public static void sendRequest(String path, String ip) {
        HttpHelper.request("http://" + ip + "/cgi-bin/hisnet" + path, new HttpHelper.Callback() {
            @Override
            public void onSuccess(Object response) {
                Logger4.debug("CgiClient", path + " -> " + response);
            }

            @Override
            public void onError(int code, String msg) {
                Logger4.error("CgiClient", path + " failed: " + msg);
            }
        });
    }
}
