// Stand-in for JPush's CustomMessage (cn.jiguang.sdk:jpush, not served by Maven Central).
// Only the member the app reads: the extras JSON of a pass-through message.
package cn.jpush.android.api;

public class CustomMessage {
    public String extra;

    public CustomMessage() {
    }

    public CustomMessage(String extra) {
        this.extra = extra;
    }
}
