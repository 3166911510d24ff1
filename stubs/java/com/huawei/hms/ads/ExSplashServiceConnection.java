// Stand-in for Huawei's SDK class ExSplashServiceConnection: a service connection that does nothing.
package com.huawei.hms.ads;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

public class ExSplashServiceConnection implements ServiceConnection {
    public ExSplashServiceConnection(Context context) {
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
