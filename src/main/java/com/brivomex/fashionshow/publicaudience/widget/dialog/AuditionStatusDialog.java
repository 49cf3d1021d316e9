/*
 * Shows a non-cancelable singleton alert describing a user's review status: pending, rejected or
 * approved. show() posts its work onto the activity's decor view so the dialog is built later on
 * the UI thread. Each time it inflates a fresh layout, binds its views into the shared fields and
 * styles them by status. The rejected case's button dismisses the dialog and runs the app's exit
 * handling; the other two only dismiss.
 */
package com.brivomex.fashionshow.publicaudience.widget.dialog;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.data.UserHelper;
import com.brivomex.fashionshow.publicaudience.utils.ExitListenerImpl;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.utils.AutoUtils;

public class AuditionStatusDialog {

    /**
     * Computed once when the singleton is created, turning 570 design units into pixels for this
     * screen's width.
     */
    private int mDialogWidth = AutoUtils.getPercentWidthSize(570);

    /**
     * Only the most recent dialog is kept; each show() replaces it.
     */
    private AlertDialog mDialog;

    private ImageView mImageHeader;                         //状态图片

    private TextView mTextApproveTips;                      //审核中状态提示文案

    private TextView mTextDisApproveTips;                   //拒绝状态提示文案

    private AutoFrameLayout mFrameConfirmRoot;              //按钮容器

    private TextView mTextConfirmButton;                    //按钮文字

    public static AuditionStatusDialog getInstance() {
        return Instance.instance;
    }

    private static class Instance {
        /**
         * The holder class defers creating the singleton until getInstance() is first called, and
         * class initialisation runs that creation once.
         */
        private static final AuditionStatusDialog instance = new AuditionStatusDialog();
    }

    private AuditionStatusDialog() {

    }

    public synchronized void show(final Activity activity, final String status) {
        // Dismisses a showing dialog right away, even when the activity is null and nothing new is
        // shown.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (activity == null) return;
        // The posted runnable runs later, outside the synchronized lock, so it checks again and
        // dismisses any dialog that became showing in between.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                View view = LayoutInflater.from(activity).inflate(R.layout.dialog_auditing_status, null);
                // Must run before resetUIStyle(), which writes to the views bound here.
                initWidget(view);
                builder.setView(view);
                builder.setCancelable(false);
                mDialog = builder.create();
                // After create(), so the disapprove listener holds this dialog.
                resetUIStyle(activity, status);
                // The window size is set after show(), since the dialog's window takes its final
                // layout when shown and an earlier size may be overwritten.
                mDialog.show();
                if (mDialog.getWindow() != null) {
                    mDialog.getWindow().setLayout(mDialogWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
                }
            }
        });

    }

    private void initWidget(View view) {
        AutoUtils.auto(view);
        mImageHeader = view.findViewById(R.id.dialog_iv_user_status_header);
        mTextApproveTips = view.findViewById(R.id.dialog_tv_user_approve_tips);
        mTextDisApproveTips = view.findViewById(R.id.dialog_tv_user_disapprove_tips);
        mFrameConfirmRoot = view.findViewById(R.id.dialog_fl_user_status_confirm);
        mTextConfirmButton = view.findViewById(R.id.dialog_tv_user_status_button);
    }

    private void resetUIStyle(final Activity activity, String status) {
        // A status matching none of the three checks leaves the inflated layout's defaults and
        // attaches no button listener.
        if (UserHelper.isUserStatusPending(status)) {
            mImageHeader.setImageResource(R.drawable.shenhezhong_img);
            mTextApproveTips.setVisibility(View.VISIBLE);
            mTextDisApproveTips.setVisibility(View.GONE);
            mTextConfirmButton.setText(activity.getResources().getString(R.string.user_status_pending_button));
            mFrameConfirmRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                }
            });
        } else if (UserHelper.isUserStatusDisApprove(status)) {
            mImageHeader.setImageResource(R.drawable.weishenhe_img);
            mTextApproveTips.setVisibility(View.GONE);
            mTextDisApproveTips.setVisibility(View.VISIBLE);
            mTextDisApproveTips.setText(activity.getResources().getString(R.string.user_status_disapprove_tips));
            mTextConfirmButton.setText(activity.getResources().getString(R.string.user_status_disapprove_button));
            mFrameConfirmRoot.setOnClickListener(new OnUserStatusDisapproveListener(mDialog, activity));
        } else if (UserHelper.isUserStatusApprove(status)) {
            mImageHeader.setImageResource(R.drawable.yishenhe_img);
            mTextApproveTips.setVisibility(View.GONE);
            mTextDisApproveTips.setVisibility(View.VISIBLE);
            // Approved reuses the rejected button label but its click only dismisses.
            mTextConfirmButton.setText(activity.getResources().getString(R.string.user_status_disapprove_button));
            mTextDisApproveTips.setText(activity.getResources().getString(R.string.user_status_approve_tips));
            mFrameConfirmRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * 注销处理
     */
    public static class OnUserStatusDisapproveListener implements View.OnClickListener {

        private Activity context;
        private AlertDialog dialog;

        public OnUserStatusDisapproveListener(AlertDialog dialog, Activity context) {
            this.context = context;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            // Dismisses first, then passes the activity to a new ExitListenerImpl for the exit
            // flow.
            if (dialog != null)
                dialog.dismiss();
            new ExitListenerImpl().onExit(context);
        }
    }
}
