// Stand-in for JPush's Android SDK (not served by any registry): a notification delivered to
// JPushMessageReceiver.onNotifyMessageArrived / onNotifyMessageOpened.
package cn.jpush.android.api;

public class NotificationMessage {
    /** The notification's text. */
    public String notificationContent;
    /** The notification's extras, a JSON object string (may be empty). */
    public String notificationExtras;
    public int notificationBuilderId;

    @Override
    public String toString() {
        return "NotificationMessage{notificationContent=" + notificationContent
                + ", notificationExtras=" + notificationExtras
                + ", notificationBuilderId=" + notificationBuilderId + "}";
    }
}
