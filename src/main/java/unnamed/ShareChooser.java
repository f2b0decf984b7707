/*
 * The Builder collects a MIME type, an optional content Uri and a chooser title. build() wraps
 * them in an ACTION_SEND intent inside a system chooser, and show() starts that chooser from the
 * stored activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * The system share sheet for one file: Builder(activity).setType(..).setStream(uri).setTitle(..)
 * .build().show().
 */
public final class ShareChooser {
    private final Activity activity;
    private final Intent chooser;

    private ShareChooser(Activity activity, Intent chooser) {
        this.activity = activity;
        this.chooser = chooser;
    }

    public void show() {
        activity.startActivity(chooser);
    }

    public static final class Builder {
        private final Activity activity;
        private String type = "*/*";
        private Uri stream;
        private String title;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setStream(Uri stream) {
            this.stream = stream;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ShareChooser build() {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType(type);
            // Without a stream the intent carries no extra and no grant. With one,
            // FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read the Uri.
            if (stream != null) {
                send.putExtra(Intent.EXTRA_STREAM, stream);
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // The builder's fields are read only here, so setter calls after build() do not change
            // the ShareChooser it returned.
            return new ShareChooser(activity, Intent.createChooser(send, title));
        }
    }
}
