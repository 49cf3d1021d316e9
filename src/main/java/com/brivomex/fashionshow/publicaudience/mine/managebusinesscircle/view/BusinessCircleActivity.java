/*
 * Shows one exhibitor's circle posts in a vertical list. onCreate builds the toolbar and an
 * adapter over an empty list, then loadData posts one BusinessCircleListRequest and hands the
 * answer to the adapter. The TextView mEmptyView is the only place where an empty result or a
 * failure message is shown.
 */
package com.brivomex.fashionshow.publicaudience.mine.managebusinesscircle.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.base.EFBaseActivity;
import com.brivomex.fashionshow.publicaudience.data.callback.EFDataCallback;
import com.brivomex.fashionshow.publicaudience.mine.managebusinesscircle.adapter.BusinessCircleAdapter;
import com.brivomex.fashionshow.publicaudience.model.request.BaseNewRequest;
import com.brivomex.fashionshow.publicaudience.model.request.BusinessCircleListRequest;
import com.brivomex.fashionshow.publicaudience.model.response.BusinessCircleData;

import java.util.ArrayList;
import java.util.List;

/**
 * 展商圈：the posts of one exhibitor (extras "exhibitorId" = the exhibition, "actorId").
 */
public class BusinessCircleActivity extends EFBaseActivity {

    /**
     * Created once in onCreate with an empty list; the callback in loadData replaces its contents.
     */
    private BusinessCircleAdapter mAdapter;
    private TextView mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_circle);
        initToolbar(R.drawable.back, getString(R.string.title_business_circle), true).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEmptyView = findViewById(R.id.tv_business_circle_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_business_circle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Attached before the request goes out, so the list already exists when setNewData
        // arrives.
        mAdapter = new BusinessCircleAdapter(this, new ArrayList<BusinessCircleData>());
        recyclerView.setAdapter(mAdapter);
        // The intent extra named "exhibitorId" becomes the exhibitionId parameter. A missing extra
        // gives null, and BaseNewRequest leaves a null field out of the form.
        loadData(getIntent().getStringExtra("exhibitorId"), getIntent().getStringExtra("actorId"));
    }

    private void loadData(String exhibitionId, String actorId) {
        new BaseNewRequest<>(new BusinessCircleListRequest(exhibitionId, actorId))
                .post(new EFDataCallback<List<BusinessCircleData>>(BusinessCircleData.class, true) {
                    @Override
                    public void onDataSuccess(List<BusinessCircleData> data) {
                        mAdapter.setNewData(data);
                        // The list is set first, then the empty text is shown for both a null and
                        // an empty answer.
                        if (data == null || data.isEmpty()) {
                            mEmptyView.setText(R.string.business_circle_empty);
                            mEmptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        // A failure puts the callback's message into the same view that shows the
                        // empty text, and leaves the adapter's data as it was.
                        mEmptyView.setText(msg);
                        mEmptyView.setVisibility(View.VISIBLE);
                    }
                });
    }
}
