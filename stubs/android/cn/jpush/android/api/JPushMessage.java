// Stand-in for JPush's Android SDK (not served by any registry): result of a tag/alias/mobile
// number operation. The app reads nothing from it.
package cn.jpush.android.api;

public class JPushMessage {
}
