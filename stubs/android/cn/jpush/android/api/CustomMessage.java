// Stand-in for JPush's Android SDK (not served by any registry): a custom (in-app) message
// delivered to JPushMessageReceiver.onMessage.
package cn.jpush.android.api;

public class CustomMessage {
    /** The message text. */
    public String message;

    @Override
    public String toString() {
        return "CustomMessage{message=" + message + "}";
    }
}
