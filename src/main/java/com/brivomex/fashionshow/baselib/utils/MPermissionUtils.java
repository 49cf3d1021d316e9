/*
 * When every permission is already held, the listener is granted at once. Otherwise the listener
 * and request code are parked in static fields and the request goes through a tagged headless
 * fragment, whose callback routes back to onRequestPermissionsResult. That method matches the
 * request code, clears the listener before calling it, and reports granted only when every result
 * is granted. Because the pending state is static, only one request waits at a time, and a newer
 * request replaces the older listener.
 */
package com.brivomex.fashionshow.baselib.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

/**
 * 运行时权限：已有权限立即回调授权；否则经一个无界面的 Fragment 申请，并由它接收结果回调。
 * 宿主须为 FragmentActivity。
 */
public class MPermissionUtils {
    private static final String TAG_FRAGMENT = "MPermissionUtils.PermissionFragment";

    /**
     * Stays at -1 until the first request that has to ask; a result carrying any other code is
     * ignored.
     */
    private static int mRequestCode = -1;
    /**
     * The pending listener; null when no request is waiting or once its result has been delivered.
     */
    private static OnPermissionListener mOnPermissionListener;

    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                OnPermissionListener listener) {
        // An empty permissions array counts as all granted, so the listener fires at once.
        if (checkPermissions(activity, permissions)) {
            listener.onPermissionGranted();
            return;
        }
        // Stored before asking so the fragment's callback can match the result to this request.
        mRequestCode = requestCode;
        mOnPermissionListener = listener;
        // The cast throws ClassCastException when the host is not a FragmentActivity.
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        // Reuses the fragment left by an earlier request, so repeated requests add only one
        // fragment to the manager.
        Fragment fragment = manager.findFragmentByTag(TAG_FRAGMENT);
        if (fragment == null) {
            fragment = new PermissionFragment();
            // commitNow attaches the fragment before requestPermissions is called on it; allowing
            // state loss lets this run after the activity has saved its state.
            manager.beginTransaction().add(fragment, TAG_FRAGMENT).commitNowAllowingStateLoss();
        }
        fragment.requestPermissions(permissions, requestCode);
    }

    public static void requestPermissionsResult(Fragment fragment, int requestCode, String[] permissions,
                                                OnPermissionListener listener) {
        // The request is made from the fragment's activity, not from the fragment itself, so the
        // result arrives at the shared headless fragment.
        requestPermissionsResult(fragment.getActivity(), requestCode, permissions, listener);
    }

    /**
     * 把权限申请结果交给等待中的监听，只回调一次
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        OnPermissionListener listener = mOnPermissionListener;
        if (requestCode != mRequestCode || listener == null) {
            return;
        }
        // Cleared before calling back so that a repeated or late result cannot fire the listener a
        // second time.
        mOnPermissionListener = null;
        // 申请被中断时没有结果，按拒绝处理
        boolean granted = grantResults.length > 0;
        // For example, results [GRANTED, DENIED] give false: one denied permission denies the
        // whole request.
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
    }

    private static boolean checkPermissions(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            // Stops at the first permission that is not held.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 缺少权限提示，可前往应用设置页开启
     */
    public static AlertDialog showTipsDialog(final Activity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle("提示信息")
                .setMessage("当前应用缺少必要权限，该功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心进行权限授权。")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's system details page, where the user can turn
                        // permissions on.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * Drops the pending listener; a later result then finds null and is ignored.
     */
    public static void removeListener() {
        mOnPermissionListener = null;
    }

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    /**
     * 接收权限申请结果的无界面 Fragment
     */
    public static class PermissionFragment extends Fragment {
        /**
         * The framework calls this on the fragment because the fragment made the request; the
         * result is handed to the static router.
         */
        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
