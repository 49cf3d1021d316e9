/*
 * List screen for the user's favourites. onCreate sets up the toolbar, a RecyclerView and an
 * adapter, then posts one request and either fills the list or shows the empty or error text. The
 * title, request, item class, row binding and tap action come from overridable methods, which the
 * footprint and friend screens replace. Tapping a row opens an exhibitor or exhibit detail page,
 * built from the row plus the locally stored user.
 */
package com.brivomex.fashionshow.publicaudience.mine.collection.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.base.EFBaseActivity;
import com.brivomex.fashionshow.publicaudience.data.API;
import com.brivomex.fashionshow.publicaudience.data.SharePreferHelper;
import com.brivomex.fashionshow.publicaudience.data.callback.EFDataCallback;
import com.brivomex.fashionshow.publicaudience.db.manager.GreenDaoManager;
import com.brivomex.fashionshow.publicaudience.entity.UserInfo;
import com.brivomex.fashionshow.publicaudience.exhibit.view.activity.ExhibitDetailActivity;
import com.brivomex.fashionshow.publicaudience.exhibitor.view.activity.ExhibitorDetailActivity;
import com.brivomex.fashionshow.publicaudience.model.request.BaseNewRequest;
import com.brivomex.fashionshow.publicaudience.model.request.IHttpApi;
import com.brivomex.fashionshow.publicaudience.model.request.MineListRequest;
import com.brivomex.fashionshow.publicaudience.model.response.MineSubjectData;
import com.brivomex.fashionshow.publicaudience.utils.Constants;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏：收藏的展品和展商，点击打开详情。足迹与朋友列表沿用本页面
 */
public class CollectionActivity extends EFBaseActivity {

    /**
     * Shown when the result is empty or the request fails; after a failure it holds the failure
     * message.
     */
    private TextView mEmptyView;
    protected BaseQuickAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_list);
        initToolbar(R.drawable.fanhui, null, true, false).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initSubTitleName(getTitleName());
        mEmptyView = findViewById(R.id.tv_mine_list_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_mine_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Subclasses supply their own adapter here. The click listener below passes the tapped
        // item to openDetail, so both must agree on the item type.
        mAdapter = createAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openDetail(adapter.getData().get(position));
            }
        });
        recyclerView.setAdapter(mAdapter);
        // getItemClass tells the callback which type to parse list items into, and it must match
        // the type the adapter's convert expects.
        new BaseNewRequest<>(getRequest()).post(new EFDataCallback<List>(getItemClass(), true) {
            @Override
            public void onDataSuccess(List data) {
                mAdapter.setNewData(data);
                // The empty text appears whether the server returns no list at all or an empty
                // one.
                mEmptyView.setVisibility(data == null || data.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailed(String msg) {
                mEmptyView.setText(msg);
                mEmptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    protected String getTitleName() {
        return "我的收藏";
    }

    protected IHttpApi getRequest() {
        return new MineListRequest(API.COLLECTION_LIST);
    }

    protected Class getItemClass() {
        return MineSubjectData.class;
    }

    /** 一行：图标、名称、说明 */
    protected static void bindRow(Context context, BaseViewHolder helper, String logo, String name, String sub) {
        helper.setText(R.id.tv_mine_item_name, name).setText(R.id.tv_mine_item_sub, sub);
        Glide.with(context).load(logo).into((ImageView) helper.getView(R.id.iv_mine_item));
    }

    protected BaseQuickAdapter createAdapter() {
        return new BaseQuickAdapter<MineSubjectData, BaseViewHolder>(R.layout.item_mine_list, new ArrayList<MineSubjectData>()) {
            @Override
            protected void convert(BaseViewHolder helper, MineSubjectData item) {
                // Exhibitor rows show the logo, the name and "展位号:" plus the booth code, so booth
                // A12 gives "展位号:A12". Exhibit rows show the product image, the product name and
                // the exhibitor's name beneath.
                bindRow(CollectionActivity.this, helper, item.isActor() ? item.atrLogo : item.formatUrl,
                        item.isActor() ? item.actorName : item.productName,
                        item.isActor() ? "展位号:" + item.atrBth : item.actorName);
            }
        };
    }

    /**
     * Callers must pass a MineSubjectData, as the cast shows; FriendActivity converts its own rows
     * into one before calling this.
     */
    protected void openDetail(Object object) {
        MineSubjectData item = (MineSubjectData) object;
        // unique() yields the single stored user, or null when none is stored, so personId is left
        // null when nobody is saved locally.
        UserInfo userInfo = GreenDaoManager.getInstance().getSession().getUserInfoDao().queryBuilder().build().unique();
        if (item.isActor()) {
            ExhibitorDetailActivity.Entry entry = new ExhibitorDetailActivity.Entry();
            // Only the exhibitor entry carries the login token; the exhibit entry below is built
            // without it.
            entry.token = SharePreferHelper.getToken();
            entry.exhId = Constants.EXH_ID;
            entry.personId = userInfo == null ? null : userInfo.getId();
            entry.actorId = item.actorId;
            entry.actorName = item.actorName;
            entry.atrLogo = item.atrLogo;
            entry.imUserName = item.imUserName;
            entry.atrBth = item.atrBth;
            entry.atrIntro = item.atrIntro;
            ExhibitorDetailActivity.start(this, entry);
        } else {
            ExhibitDetailActivity.Entry entry = new ExhibitDetailActivity.Entry();
            entry.exhId = Constants.EXH_ID;
            entry.personId = userInfo == null ? null : userInfo.getId();
            entry.actorId = item.actorId;
            entry.actorName = item.actorName;
            entry.atrLogo = item.atrLogo;
            entry.imUserName = item.imUserName;
            entry.productId = item.productId;
            entry.productName = item.productName;
            entry.pdtIntro = item.pdtIntro;
            // The exhibit's image goes in as formatUrl, the same field the list row displays.
            entry.productUrl = item.formatUrl;
            ExhibitDetailActivity.start(this, entry);
        }
    }
}
