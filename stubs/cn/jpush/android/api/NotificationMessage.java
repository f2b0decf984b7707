// Stand-in for JPush's NotificationMessage (cn.jiguang.sdk:jpush, not served by Maven Central).
// Only the member the app reads: the extras JSON of a notification.
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationExtras;

    public NotificationMessage() {
    }

    public NotificationMessage(String notificationExtras) {
        this.notificationExtras = notificationExtras;
    }
}
