/*
 * Looks up the app's latest version on a store listing page and, if it differs from the installed
 * version, asks the user to update. doInBackground picks a listing URL and CSS selector, fetches
 * the page with Jsoup, and takes the own text of the first matching element. That result, or null
 * if the fetch or lookup failed, goes to onPostExecute on the UI thread. There, an LDDialog is
 * shown whose confirm button opens the store listing.
 */
package cn.com.jalnenor.dashcam.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.lddialog.DialogHost;
import cn.com.jalnenor.lddialog.LDDialog;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class CheckVersionAsyncTask extends AsyncTask<String, String, String> {

    private Context mContext;
    private String latestVersion;
    private String oldVersion;
    private String packageName;

    private String googleUrl = "https://play.google.com/store/apps/details?id=";
    private String googleSelect = "div.hAyfc:nth-child(4) span.htlgb div:nth-child(1) span:nth-child(1)";

    private String tencentUrl = "https://android.myapp.com/myapp/detail.htm?apkName=";
    private String tencentSelect = "div.det-othinfo-container div.det-othinfo-data";

    public CheckVersionAsyncTask(Context context, String oldVersion, String packageName) {
        this.mContext = context;
        this.oldVersion = oldVersion;
        this.packageName = packageName;
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            String url = "";
            String select = "";
            // Only package names containing kacam use the Google Play page; any other name uses
            // the Tencent page.
            if (packageName.contains("kacam")) {
                url = googleUrl + packageName;
                select = googleSelect;
            } else {
                url = tencentUrl + packageName;
                select = tencentSelect;
            }
            // get() blocks for up to 30 seconds, so it must stay in doInBackground.
            Document document = Jsoup.connect(url)
                    .timeout(30000)
                    .referrer("http://www.google.com")
                    .get();
            Elements element = document.select(select);
            // If nothing matches, first() returns null and the call throws a NullPointerException,
            // which is caught below, leaving latestVersion null.
            String newVersion = element.first().ownText();
            // When the text contains V anywhere, its first character is dropped: "V1.2.3" becomes
            // "1.2.3", while "1.2.3" is kept as is.
            this.latestVersion = newVersion.contains("V") ? newVersion.substring(1) : newVersion;
        } catch (NullPointerException | IOException e) {
            e.printStackTrace();
        }
        return latestVersion;
    }

    @Override
    protected void onPostExecute(String newVersion) {
        // A null result shows nothing; otherwise any case-insensitive mismatch counts as an
        // update, with no ordering of versions.
        if (newVersion != null && !newVersion.equalsIgnoreCase(oldVersion)) {
            new LDDialog.Builder(mContext).setTitle(mContext.getResources().getString(R.string.album_note))
                    .setContent(mContext.getResources().getString(R.string.album_note_upgrade_title))
                    .setPositiveButton(mContext.getResources().getString(R.string.cam_album_confirm), new DialogHost.CancelClickListener() {
                        @Override
                        public void onClick(DialogHost dialog) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // Built from the context's own package name, not the packageName
                            // field; if no app handles the market: URI, the web listing is opened
                            // instead.
                            intent.setData(Uri.parse("market://details?id=" + mContext.getPackageName()));
                            if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                                mContext.startActivity(intent);
                            }else {
                                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + mContext.getPackageName()));
                                mContext.startActivity(intent);
                            }
                            dialog.dismiss();
                        }
                    }).setNegativeButton(mContext.getResources().getString(R.string.album_cancel), new DialogHost.CancelClickListener() {
                @Override
                public void onClick(DialogHost dialog) {
                    dialog.dismiss();
                }
            }).show();
        }
        super.onPostExecute(newVersion);
    }
}
