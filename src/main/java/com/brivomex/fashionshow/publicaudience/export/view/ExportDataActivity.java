/*
 * Runs one export when the screen opens. The list type and the optional actor and product ids come
 * from the intent and are posted as an ExportDataRequest behind a progress dialog. Every outcome
 * ends in the one result TextView: the formatted count and link on success, a message otherwise.
 * Leaving the screen cancels the call.
 */
package com.brivomex.fashionshow.publicaudience.export.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.base.EFBaseActivity;
import com.brivomex.fashionshow.publicaudience.data.callback.EFDataCallback;
import com.brivomex.fashionshow.publicaudience.model.request.BaseNewRequest;
import com.brivomex.fashionshow.publicaudience.model.request.ExportDataRequest;
import com.brivomex.fashionshow.publicaudience.model.response.ExportDataResponse;

import retrofit2.Call;

/**
 * 导出数据：按列表类型（pageType 10 展商 / 11 展品）和筛选条件导出，显示导出结果
 */
public class ExportDataActivity extends EFBaseActivity {

    private TextView mTextResult;
    private Call mCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_export_data);
        initToolbar(R.drawable.back, "", true).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initSubTitleName(getString(R.string.export_title));
        mTextResult = findViewById(R.id.tv_export_result);
        // With no extras, pageType falls back to 10 and both ids are null.
        ExportDataRequest request = new ExportDataRequest(getIntent().getIntExtra("pageType", 10),
                getIntent().getStringExtra("actorId"), getIntent().getStringExtra("productId"));
        startProgressDialog(getString(R.string.export_running));
        mCall = new BaseNewRequest<>(request).post(new EFDataCallback<ExportDataResponse>(ExportDataResponse.class) {
            @Override
            public void onDataSuccess(ExportDataResponse data) {
                stopProgressDialog();
                // export_success is a format string that takes the count first and the URL second.
                mTextResult.setText(getString(R.string.export_success, data.getCount(), data.getUrl()));
            }

            @Override
            public void onFailed(String msg) {
                stopProgressDialog();
                mTextResult.setText(msg);
            }

            @Override
            public void onDevFailed(String devMsg) {
                // An unreadable answer, which EFDataCallback by default only logs, is routed to
                // onFailed, so the dialog is stopped and API.MSG_SERVER_ERROR is shown in the
                // result text.
                onFailed(devMsg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopProgressDialog();
        // A canceled call reaches EFCallback.onFailure, which checks isCanceled and skips onError,
        // so the failure path does not write to this screen's views after it is gone.
        mCall.cancel();
    }
}
