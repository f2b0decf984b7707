/*
 * Fetches an app-store page for packageName in the background, scrapes its version text and
 * compares it on the UI thread with currentVersion. A package name containing "kacam" uses the
 * Play Store URL and selector; any other name uses the Tencent store ones. The URL goes through
 * CloudServer.url before fetching. A mismatch shows a dialog whose confirm button opens the
 * Tencent store page.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.lddialog.DialogHost;
import cn.com.jalnenor.lddialog.LDDialog;
import com.jalnenor.common_repository.CloudServer;

import java.io.IOException;

import org.jsoup.Jsoup;

/**
 * Check if there is a newer version available for this app
 * */
public class VersionCheckTask extends AsyncTask<String, String, String> {

    @SuppressLint("StaticFieldLeak")
    private Context context;
    private String latestVersion;
    private String playStoreUrlPrefix = "https://play.google.com/store/apps/details?id=";
    private String playStoreVersionSelector = "div.hAyfc:nth-child(4) span.htlgb div:nth-child(1) span:nth-child(1)";
    private String tencentUrlPrefix = "https://android.myapp.com/myapp/detail.htm?apkName=";
    private String tencentVersionSelector = "div.det-othinfo-container div.det-othinfo-data";
    private String currentVersion;
    private String packageName;

    public VersionCheckTask(Context context, String currentVersion, String packageName)
    {
        this.context = context;
        this.currentVersion = currentVersion;
        this.packageName = packageName;
    }

    private void openTencentStore(DialogHost dialog)
    {
        // Uses the Tencent prefix whichever store was scraped, and dismisses the dialog after
        // starting the view activity.
        Uri uri = Uri.parse(tencentUrlPrefix+packageName);
        Intent intent=new Intent(Intent.ACTION_VIEW,uri);
        context.startActivity(intent);
        dialog.dismiss();
    }

    private static void dismissDialog(DialogHost dialog)
    {
        dialog.dismiss();
    }

    @Override
    protected String doInBackground(String... params) {

        try {
            // For example, a name containing "kacam" becomes the Play Store prefix followed by the
            // package name.
            String packageUrl = packageName.contains("kacam") ? playStoreUrlPrefix + packageName : tencentUrlPrefix + packageName;
            // Waits up to 30 seconds, sends a fixed referrer, and takes the text of only the first
            // element matched by the selector.
            String currentStorePageVersion = Jsoup.connect(CloudServer.url(packageUrl))
                    .timeout(30000)
                    .referrer("http://www.google.com")
                    .get()
                    .select(packageName.contains("kacam") ? playStoreVersionSelector : tencentVersionSelector)
                    .first()
                    .text();

            // Drops the first character when "V" appears anywhere in the text, so "V2.1.0" becomes
            // "2.1.0".
            latestVersion = currentStorePageVersion.contains("V") ? currentStorePageVersion.substring(1) : currentStorePageVersion;
        } catch (NullPointerException | IOException e) {
            e.printStackTrace();
        }

        return latestVersion;
    }

    @Override
    protected void onPostExecute(String result) {

        // If is already the newest version, do nothing...
        if (result == null || result.equalsIgnoreCase(currentVersion))
        {
            // Do nothing
        }
        else
        {
            // Reached whenever the scraped text differs from currentVersion ignoring case, whether
            // it is higher or lower, since no numeric comparison is made.
            new LDDialog.Builder(context)
                    .setTitle(context.getResources().getString(R.string.album_note))
                    .setContent(context.getResources().getString(R.string.album_note_upgrade_title))
                    .setPositiveButton(context.getResources().getString(R.string.album_confirm), dialog -> openTencentStore(dialog))
                    .setNegativeButton(context.getResources().getString(R.string.album_cancel), dialog -> dismissDialog(dialog))
                    .show();
        }

        super.onPostExecute(result);
    }
}
