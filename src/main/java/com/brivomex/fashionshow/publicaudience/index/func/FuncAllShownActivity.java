/*
 * Shows the home-page function buttons from the global config in a four-column grid and opens the
 * chosen function on tap. onCreate sets the layout, status bar and ButterKnife bindings before
 * setToolbar and initData run, because both rely on the toolbar or bound views, and onDestroy
 * releases the bindings. A tap on a null entry or one without a URL type does nothing; otherwise
 * StatHelper records the click and IntentUtils takes the user to the function.
 */
package com.brivomex.fashionshow.publicaudience.index.func;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivomex.fashionshow.baselib.base.BaseActivity;
import com.brivomex.fashionshow.baselib.utils.AppUtil;
import com.brivomex.fashionshow.baselib.utils.EFTextUtils;
import com.brivomex.fashionshow.baselib.utils.StatusBarUtils;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.config.AppConfig;
import com.brivomex.fashionshow.publicaudience.entity.MainIndexFunc;
import com.brivomex.fashionshow.publicaudience.index.adapter.FunAdapter;
import com.brivomex.fashionshow.publicaudience.main.widget.SpaceItemDecoration;
import com.brivomex.fashionshow.publicaudience.utils.IntentUtils;
import com.brivomex.fashionshow.publicaudience.utils.stat.StatHelper;

import java.util.List;

/**
 * Describe:全部分类界面
 */

public class FuncAllShownActivity extends BaseActivity {

    @BindView(R.id.index_func_rv_content)
    RecyclerView mRecyclerView;

    private FunAdapter mFunAdapter;
    private List<MainIndexFunc> mFunSource;
    /**
     * Read once in initData and reused for every click's statistics call.
     */
    private String mPersonId;
    Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_func_all_shown);
        StatusBarUtils.setStatusBar(this);
        // Binding has to follow setContentView, otherwise mRecyclerView would not be found and
        // initData would fail on it.
        mUnbinder = ButterKnife.bind(this);
        setToolbar();
        initData();
    }

    private void setToolbar() {
        initToolbar(R.drawable.back, "", true).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initSubTitleName("全部分类");
    }

    private void initData() {
        mFunSource = AppConfig.getGlobalConfig().homePage.inButtons;
        mPersonId = StatHelper.getPersonId();
        mFunAdapter = new FunAdapter(this, mFunSource);

        // The 4 here matches the span count of the grid below, so the spacing lines up with the
        // columns.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(4, AppUtil.dip2px(this, 18)));
        // The layout manager refuses vertical scrolling, so the grid does not scroll on its own.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });


        mFunAdapter.setOnItemClickListener(new FunAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, FunAdapter.FunViewHolder holder) {

                // position indexes the adapter's current data, which is the config list passed in
                // above.
                MainIndexFunc mainIndexFunc = mFunAdapter.getData().get(position);
                if (mainIndexFunc == null) {
                    return;
                }

                // Entries without a URL type return before the statistics call, so no click is
                // recorded for something that cannot be opened.
                if (TextUtils.isEmpty(mainIndexFunc.getUrlType())) {
                    return;
                }
                //统计
                StatHelper.clickFunIcon(FuncAllShownActivity.this, "", mPersonId, mainIndexFunc.getId(),
                        EFTextUtils.emptyIfNull(mainIndexFunc.getTitle()), StatHelper.getPersonMobile());
                IntentUtils.intentToParseFunc(FuncAllShownActivity.this, mainIndexFunc);
            }

        });
        // The adapter is attached only after its click listener is set.
        mRecyclerView.setAdapter(mFunAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view references that ButterKnife.bind set on this activity.
        mUnbinder.unbind();
    }
}
