package unnamed;

import io.reactivex.functions.Function;
import okhttp3.Response;

/**
 * Turns a probe's HTTP answer into "connected": only a direct success answer counts (a captive
 * portal answers with a redirect).
 */
public class ResponseMapper implements Function<Response, Boolean> {

    @Override
    public Boolean apply(Response response) {
        return response.isSuccessful();
    }
}
