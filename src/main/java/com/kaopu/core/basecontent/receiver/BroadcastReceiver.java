/*
 * Remembers the context a receiver was registered with, so it can unregister from that same
 * context. unregisterReceiver must come after registerReceiver, since the context is only set
 * there.
 */
package com.kaopu.core.basecontent.receiver;

import android.content.*;

public abstract class BroadcastReceiver extends android.content.BroadcastReceiver {

    private Context context;

    public void registerReceiver(Context context, IntentFilter filter) {
        this.context = context;
        context.registerReceiver(this, filter);
    }

    public void unregisterReceiver() {
        context.unregisterReceiver(this);
    }
}
