/*
 * Logs the user out once the exit dialog confirms. clearInfo wipes the stored session, the user
 * and the IM state; onExit then restarts the app at the login screen in a fresh task.
 */
package com.brivomex.fashionshow.publicaudience.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brivomex.fashionshow.publicaudience.account.view.LoginActivity;
import com.brivomex.fashionshow.publicaudience.data.LocalHelper;
import com.brivomex.fashionshow.publicaudience.data.MobUserHelper;
import com.brivomex.fashionshow.publicaudience.data.SharePreferHelper;
import com.brivomex.fashionshow.publicaudience.db.manager.GreenDaoManager;
import com.brivomex.fashionshow.publicaudience.widget.dialog.ExitDialog;

/**
 * 退出登录：清除用户信息，回到登录页
 */
public class ExitListenerImpl implements ExitDialog.OnExitListener {

    /**
     * Clears the token and login state, the stored user and the locally kept lists, and logs the IM out.
     */
    public void clearInfo(Context context) {
        SharePreferHelper.loginOut();
        LocalHelper.loginOut();
        // Removes every UserInfo row, so IntentUtils finds no stored user afterwards and leaves
        // personId unset.
        GreenDaoManager.getInstance().getSession().getUserInfoDao().deleteAll();
        MobUserHelper.loginOut(context);
    }

    @Override
    public void onExit(Activity activity) {
        clearInfo(activity);
        Intent intent = new Intent(activity, LoginActivity.class);
        // The login screen receives the exhibition id under the "exhid" key.
        intent.putExtra("exhid", Constants.EXH_ID);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so pressing back
        // on the login screen cannot return to logged-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
