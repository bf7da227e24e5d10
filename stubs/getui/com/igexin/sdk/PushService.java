// A plain stand-in for the Getui push SDK's PushService (com.igexin.sdk, not served): the push connection service, which has nothing to connect to here.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) { return null; }
}
