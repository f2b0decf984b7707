/*
 * Contract for a web view backend covering script evaluation, JavaScript interface binding,
 * resource and response fetching, numbered messages and data, child creation, settings and
 * teardown. Results arrive either as return values or through ValueCallback.
 */
package unnamed;

import android.webkit.ValueCallback;

import java.net.URL;

public interface WebViewProvider2 {
   void addJavascriptInterface(Object target, String name);

   void createChild(String name, WebViewProvider2 parent, String options);

   void destroy();

   void evaluateScript(String script, ValueCallback<String> callback, URL url);

   WebResponse fetchResponse(String request, URL url);

   void getSettings(ValueCallback<WebResource> callback);

   int getProgress();

   int postMessage(int id, byte[] data);

   byte[] readResource(int id);

   void removeJavascriptInterface(String name);

   void requestAsync(String request, ValueCallback<WebResponse> callback, URL url);

   void setBridge(Object bridge);

   void setName(String name);
}
