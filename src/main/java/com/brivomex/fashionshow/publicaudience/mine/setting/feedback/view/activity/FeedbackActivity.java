/*
 * Collects feedback text and hands it to a SettingPresenter, which answers through the SettingView
 * methods this activity implements. A submit starts a progress dialog that either answer stops.
 * Success thanks the user and closes the screen; failure shows the message and keeps the text for
 * another try.
 */
package com.brivomex.fashionshow.publicaudience.mine.setting.feedback.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.base.EFBaseActivity;
import com.brivomex.fashionshow.publicaudience.mine.setting.SettingContract;
import com.brivomex.fashionshow.publicaudience.mine.setting.presenter.SettingPresenter;

/**
 * 意见反馈
 */
public class FeedbackActivity extends EFBaseActivity implements SettingContract.SettingView {

    private EditText mEditContent;
    private SettingContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initToolbar(R.drawable.fanhui, null, true, false).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initSubTitleName("意见反馈");
        // The activity passes itself as the view, so addSuggestSuccess and addSuggestFailed are
        // called back here.
        mPresenter = new SettingPresenter(this);
        mEditContent = findViewById(R.id.et_feedback_content);
        findViewById(R.id.btn_feedback_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mEditContent.getText().toString().trim();
                // The text is trimmed first, so text of only spaces counts as empty and no request
                // is sent.
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入反馈内容");
                    return;
                }
                // Started before the call so that both callbacks have a dialog to stop.
                startProgressDialog("正在提交...");
                mPresenter.addSuggest(content);
            }
        });
    }

    @Override
    public void addSuggestSuccess() {
        stopProgressDialog();
        showToast("感谢您的反馈");
        finish();
    }

    @Override
    public void addSuggestFailed(String msg) {
        stopProgressDialog();
        showToast(msg);
    }
}
