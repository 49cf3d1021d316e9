/*
 * Downloads an APK update while a progress dialog is shown, then opens the system installer for
 * it. Creating an UpdateManager shows the progress dialog at once. downloadAPK then fetches the
 * file through xUtils HttpUtils into the fixed path from getDownloadApkFile and updates the dialog
 * percentage while loading. On success it dismisses the dialog and calls checkAndInstallApk, which
 * gets install permission on Android O and above when needed and then calls installAPK. installAPK
 * rebuilds the same path and opens the file, through a FileProvider content URI on Android N and
 * above.
 */
package com.brivomex.fashionshow.publicaudience.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.brivomex.fashionshow.baselib.utils.MPermissionUtils;
import com.brivomex.fashionshow.baselib.utils.TUtils;
import com.brivomex.fashionshow.publicaudience.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * App升级
 */
public class UpdateManager {
    private static final String DIR_NAME_APK = "upgrade_apk";
    /**
     * The file name is fixed, so each download overwrites the previous APK at the same path.
     */
    public static final String DOWN_LOAD_APK_NAME = "visitor20171225.apk";

    //更新描述信息
    private String updateDescription = "更新描述";
    //是否强制更新
    private boolean forceUpdate = true;

    //服务器版本号
    private String remoteVersionCode = "1.0.0";
    //当前版本号
    private int currentVersionCode = 0;

    /**
     * Used for dialogs, toasts, paths and intents; it must be an Activity when checkAndInstallApk
     * has to request install permission, because it is cast there.
     */
    private Context mContext;

    //更新提示
    private AlertDialog alertDialog1;
    //进度条提示
    private AlertDialog alertDialog2;

    private ProgressDialog dialog;

    private boolean mDownloading;

    public UpdateManager(Context context) {
        this.mContext = context;
        dialog = new ProgressDialog(mContext);
        // The dialog appears as soon as the object is built, before any download starts, on a
        // 0–100 scale that updateProgress fills in.
        showDialog();
    }

    //下载apk
    private String target;

    public void downloadAPK(String downloadUrl) {
        // Set before the request so that isDownloading reports true while the download runs; both
        // the failure and the success callback clear it.
        mDownloading = true;
        target = getDownloadApkFile(mContext);
        HttpUtils http = new HttpUtils();
        http.download(downloadUrl, target, new RequestCallBack<File>() {
            @Override
            public void onFailure(HttpException exception, String msg) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                mDownloading = false;
                Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                mDownloading = false;
                Toast.makeText(mContext, "下载成功", Toast.LENGTH_SHORT).show();

                // Installation follows only a successful download; a failure just dismisses the
                // dialog and shows a toast.
                checkAndInstallApk();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                // Sizes are passed in KB; for example, 512 of 2048 KB becomes 25 on the dialog's
                // 0–100 scale.
                updateProgress(total / 1024, current / 1024);
            }
        });
    }


    public static String getDownloadApkFile(@NonNull Context context) {
        final File file = context.getApplicationContext().getExternalFilesDir(DIR_NAME_APK);
        // Falls back to internal files storage when getExternalFilesDir returns null.
        String path = file != null ? file.getAbsolutePath() : context.getFilesDir().getAbsolutePath();
        return path + File.separatorChar + DOWN_LOAD_APK_NAME;
    }

    protected void initProgressDialog(long total, long current) {
        dialog.setTitle("App更新");
        dialog.setIcon(R.mipmap.ic_launcher);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax((int) total);
        dialog.setProgress((int) current);
        dialog.setCancelable(false);
        dialog.show();
    }


    private void showDialog() {
        dialog.setTitle("App更新");
        dialog.setIcon(R.mipmap.ic_launcher);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(100);
        dialog.setProgress(0);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void updateProgress(long total, long current) {
        if (dialog != null && dialog.isShowing()) {
            // Float division keeps the fraction before scaling to a percent; with long division
            // the result would stay 0 until the download finished.
            dialog.setProgress((int) (((float) current / (float) total * (float) 100)));
        }
    }

    private void checkAndInstallApk() {
        // Android O and above require the user to allow installs from this app; earlier versions
        // go straight to installAPK.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean canInstall = mContext.getPackageManager().canRequestPackageInstalls();
            if (!canInstall) {
                // mContext is cast to Activity here, and installAPK runs only from the granted
                // callback.
                MPermissionUtils.requestPermissionsResult((Activity) mContext, 100, new String[]{}
                        , new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                installAPK();
                            }

                            @Override
                            public void onPermissionDenied() {
                                TUtils.showToast(mContext, "授权失败，无法安装应用");
                            }
                        });
            } else {
                installAPK();
            }
        } else {
            installAPK();
        }
    }


    public void installAPK() {
        // The download path is recomputed instead of read from target, which gives the same file
        // because the name is fixed.
        File apk = new File(getDownloadApkFile(mContext));
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(
                    mContext
                    , getFileProviderAuthority()
                    , apk);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        mContext.startActivity(intent);
    }

    public boolean isDownloading() {
        return mDownloading;
    }


    private String getFileProviderAuthority() {
        PackageManager pm = mContext.getPackageManager();
        try {
            String pkgName = mContext.getPackageName();
            PackageInfo info = pm.getPackageInfo(pkgName, PackageManager.GET_PROVIDERS);
            ProviderInfo[] providers = info.providers;

            // Returns the authority of the first declared FileProvider whose authority ends in
            // ".fileProvider"; the method returns null when none matches or the package lookup
            // fails, and installAPK passes that result to getUriForFile.
            for (ProviderInfo provider : providers) {
                if (FileProvider.class.getName().equals(provider.name)) {
                    if (provider.authority.endsWith(".fileProvider")) {
                        return provider.authority;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return null;
    }
}
