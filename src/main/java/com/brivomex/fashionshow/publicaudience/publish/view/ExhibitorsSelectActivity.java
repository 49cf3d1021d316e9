/*
 * Lets the user pick exhibitors that match chosen tags and send them a requirement. select starts
 * the screen for a result with the tag ids. onCreate shows a loading view and posts a
 * PublishRequireRequest with no actor ids, then lists the returned exhibitor names in a
 * multiple-choice list. The send button gathers the ids of the checked rows and posts the same
 * request type with those ids. On an accepted send it sets RESULT_CODE_PUBLISHED and closes.
 * mActors links the two steps: it is filled by the load and indexed by row position during the
 * send.
 */
package com.brivomex.fashionshow.publicaudience.publish.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.base.EFBaseActivity;
import com.brivomex.fashionshow.publicaudience.data.callback.EFCallback;
import com.brivomex.fashionshow.publicaudience.model.request.BaseNewRequest;
import com.brivomex.fashionshow.publicaudience.model.request.PublishRequireRequest;
import com.brivomex.fashionshow.publicaudience.model.response.BaseResponse;
import com.brivomex.fashionshow.publicaudience.model.response.PublishActorData;
import com.brivomex.fashionshow.baselib.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe：发布需求，选择标签匹配的展商并发送需求
 */
public class ExhibitorsSelectActivity extends EFBaseActivity {
    /**
     * Request code the caller sees in onActivityResult for this screen. RESULT_CODE_PUBLISHED is
     * set only after the server accepts the send.
     */
    public static final int REQUEST_CODE_SELECT = 110;
    public static final int RESULT_CODE_PUBLISHED = 101;
    /**
     * Intent extra key written by select and read back in onCreate.
     */
    private static final String KEY_TAG_IDS = "tagIds";

    private ListView mListView;
    private String mTagIds;
    /**
     * Filled by the load response in the same order as the list rows, so a checked row at position
     * i maps to mActors.get(i).
     */
    private List<PublishActorData> mActors;

    /**
     * @param tagIds 选中的标签id，逗号分隔
     */
    public static void select(Activity activity, String tagIds) {
        Intent intent = new Intent(activity, ExhibitorsSelectActivity.class);
        intent.putExtra(KEY_TAG_IDS, tagIds);
        // Started for a result so the caller can tell a completed send from back navigation, which
        // finishes without setting RESULT_CODE_PUBLISHED.
        activity.startActivityForResult(intent, REQUEST_CODE_SELECT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhibitors_select);
        initToolbar(R.drawable.back, "", true)
                .setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        initSubTitleName("选择展商");
        // Read before loadActors runs, because both the load and the send pass these tag ids. It
        // is null if the extra is missing.
        mTagIds = getIntent().getStringExtra(KEY_TAG_IDS);
        mListView = (ListView) findViewById(R.id.lv_exhibitors_select);
        findViewById(R.id.btn_exhibitors_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        // The loading view stays up until the load callback replaces it with the list, an error
        // view or the no-data view.
        showLoadingView();
        loadActors();
    }

    private void loadActors() {
        // A null second argument makes this the lookup call. The reply is read as a list of
        // exhibitors. publish later reuses this request type with the chosen ids.
        new BaseNewRequest<>(new PublishRequireRequest(mTagIds, null))
                .post(new EFCallback<BaseResponse<List<PublishActorData>>>(PublishActorData.class, true) {
                    @Override
                    public void onFailed(String errMsg) {
                        showLoadError();
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<PublishActorData>> response) {
                        // Clears the loading view before any outcome, so each branch below can
                        // show its own state.
                        hiddenEmptyView();
                        // A reply the server marks as failed shows its message, then offers the
                        // same retry as a network error.
                        if (!response.isSuccess()) {
                            showToast(response.getMessage());
                            showLoadError();
                            return;
                        }
                        mActors = response.getData();
                        // An empty or missing list shows the no-data view and sets no adapter. A
                        // later send then collects no ids and only shows the choose-an-exhibitor
                        // toast.
                        if (ListUtils.isEmpty(mActors)) {
                            showNoneDataView();
                            return;
                        }
                        List<String> names = new ArrayList<>();
                        for (PublishActorData actor : mActors) {
                            names.add(actor.getAtrName());
                        }
                        // Uses the platform's multiple-choice row. Checked rows are only tracked
                        // if the ListView has a multiple choice mode; otherwise
                        // getCheckedItemPositions gives null and publish collects nothing.
                        mListView.setAdapter(new ArrayAdapter<>(ExhibitorsSelectActivity.this,
                                android.R.layout.simple_list_item_multiple_choice, names));
                    }
                });
    }

    /**
     * Error view whose retry reruns loadActors. It is used for transport failures and for
     * server-side failures alike.
     */
    private void showLoadError() {
        showNetErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadActors();
            }
        });
    }

    private void publish() {
        // Joins the ids of checked rows with commas, adding the separator only once the builder is
        // non-empty. Example: rows 0 and 2 checked over actors with ids a, b, c gives a,c.
        StringBuilder actorIds = new StringBuilder();
        SparseBooleanArray checked = mListView.getCheckedItemPositions();
        // The null checks let a tap before loading finishes, or after a failed load, fall through
        // to the empty-selection toast instead of throwing.
        for (int i = 0; mActors != null && i < mActors.size(); i++) {
            if (checked != null && checked.get(i)) {
                actorIds.append(actorIds.length() == 0 ? "" : ",").append(mActors.get(i).getId());
            }
        }
        if (actorIds.length() == 0) {
            showToast("请选择展商");
            return;
        }
        // The dialog covers the screen while the send is in flight, and both callbacks close it.
        startProgressDialog("发送中...");
        new BaseNewRequest<>(new PublishRequireRequest(mTagIds, actorIds.toString()))
                .post(new EFCallback<BaseResponse<Object>>(Object.class) {
                    @Override
                    public void onFailed(String errMsg) {
                        stopProgressDialog();
                        showToast(errMsg);
                    }

                    @Override
                    public void onSuccess(BaseResponse<Object> response) {
                        stopProgressDialog();
                        // The server message is shown whether or not the send succeeded. On
                        // failure the screen stays open with the selection intact, so the user can
                        // send again.
                        showToast(response.getMessage());
                        if (response.isSuccess()) {
                            setResult(RESULT_CODE_PUBLISHED);
                            finish();
                        }
                    }
                });
    }
}
