// Stand-in for JPush's Android SDK (not served by any registry): the service apps subclass to
// host JPush's background work; this stand-in does no background work and cannot be bound.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
