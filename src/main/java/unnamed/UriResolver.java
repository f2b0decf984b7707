/*
 * Listener that maps a Uri, or a URI string, to its resolved form.
 */
package unnamed;

import android.net.Uri;

public interface UriResolver extends BaseListener{

  Uri resolveUri(Uri uri);

  String resolve(String m3uUri);
}
