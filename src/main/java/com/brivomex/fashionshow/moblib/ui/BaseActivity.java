/*
 * Lets any activity that extends this class react to account sign-out events broadcast inside the
 * app. It registers one local broadcast receiver for four account actions while the activity is
 * started and unregisters it on stop. When one of those actions arrives, the shared MobHelper's
 * action listener, if one is set, is told to log out using this activity as its context.
 */
package com.brivomex.fashionshow.moblib.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.brivomex.fashionshow.baselib.utils.LogUtils;
import com.brivomex.fashionshow.moblib.Constant;
import com.brivomex.fashionshow.moblib.MobHelper;
import com.hyphenate.easeui.ui.EaseBaseActivity;

/**
 * 基础Activity
 */

public class BaseActivity extends EaseBaseActivity {
    /**
     * The four actions the receiver listens for. Both the filter built in onStart and the check in
     * onReceive match against them.
     */
    private static final String[] ACTION_LOGIN_OUT = new String[]{Constant.ACCOUNT_REMOVED, Constant.ACCOUNT_CONFLICT,
                Constant.ACCOUNT_KICKED_BY_CHANGE_PASSWORD, Constant.ACCOUNT_KICKED_BY_OTHER_DEVICE};


    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver reads this field, so loginOut gets the activity itself rather than the
        // context passed to onReceive.
        mContext = this;
    }

    @Override
    protected void onStart() {
        super.onStart();

        IntentFilter filter = new IntentFilter();
        for (String action : ACTION_LOGIN_OUT) {
            filter.addAction(action);
        }
        // Registered here and removed in onStop, so only started activities react. Registering and
        // unregistering the same mReceiver instance keeps these calls paired.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs the listener only for one of the four account actions. Any other action is
            // ignored.
            if (TextUtils.equals(Constant.ACCOUNT_CONFLICT, intent.getAction()) ||
                    TextUtils.equals(Constant.ACCOUNT_KICKED_BY_CHANGE_PASSWORD, intent.getAction()) ||
                    TextUtils.equals(Constant.ACCOUNT_KICKED_BY_OTHER_DEVICE, intent.getAction()) ||
                    TextUtils.equals(Constant.ACCOUNT_REMOVED, intent.getAction())) {
                LogUtils.d("action login out: " + intent.getAction());
                // With no listener set on MobHelper, the event is only logged.
                if (MobHelper.getInstance().getMobActionListener() != null) {
                    MobHelper.getInstance().getMobActionListener().loginOut(mContext);
                }
            }
        }
    };

}
