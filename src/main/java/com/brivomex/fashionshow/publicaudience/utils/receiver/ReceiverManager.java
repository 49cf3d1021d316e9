/*
 * A process-wide singleton around LocalBroadcastManager for broadcasts inside the app.
 * registerReceiver listens for one or more actions, sendBroadCastReceiver posts an Intent carrying
 * only an action, and unRegisterReceiver removes a receiver. The manager is fetched on the first
 * call that passes a Context and reused after that.
 */
package com.brivomex.fashionshow.publicaudience.utils.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 应用内广播（LocalBroadcastManager）
 */
public class ReceiverManager {
    private static final ReceiverManager INSTANCE = new ReceiverManager();
    private LocalBroadcastManager mManager;

    public static ReceiverManager getIntance() {
        return INSTANCE;
    }

    private LocalBroadcastManager manager(Context context) {
        if (mManager == null) {
            // The application context keeps the cached manager from holding an activity.
            mManager = LocalBroadcastManager.getInstance(context.getApplicationContext());
        }
        return mManager;
    }

    /**
     * All the actions go into one filter, so the receiver hears any of them. With no actions the
     * filter matches nothing.
     */
    public void registerReceiver(Context context, BroadcastReceiver receiver, String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        manager(context).registerReceiver(receiver, filter);
    }

    public void unRegisterReceiver(BroadcastReceiver receiver) {
        // Before any register or send call, mManager is null and this call does nothing.
        if (mManager != null) {
            mManager.unregisterReceiver(receiver);
        }
    }

    public void sendBroadCastReceiver(Context context, String action) {
        manager(context).sendBroadcast(new Intent(action));
    }
}
