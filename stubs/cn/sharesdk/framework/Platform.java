// Stand-in for ShareSDK's Platform (Mob's own repository, not on Maven Central).
// Only the members the app calls: a share target's name, the parameters of one share, and share()
// with its listener. There is no share service here: share() sends nothing and reports onError
// (posted to the main thread, as the SDK answers later) to the listener set by then.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(this, ACTION_SHARE,
                        new UnsupportedOperationException("no share service for " + getName()));
            }
        });
    }

    /** The content of one share. */
    public static class ShareParams {
        private String title;
        private String text;
        private String imageUrl;
        private String url;
        private int shareType;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getImageUrl() { return imageUrl; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public int getShareType() { return shareType; }
        public void setShareType(int shareType) { this.shareType = shareType; }
        public java.util.HashMap<String, Object> toMap() {
            java.util.HashMap<String, Object> map = new java.util.HashMap<>();
            map.put("title", title);
            map.put("text", text);
            map.put("imageUrl", imageUrl);
            map.put("url", url);
            map.put("shareType", shareType);
            return map;
        }
    }
}
