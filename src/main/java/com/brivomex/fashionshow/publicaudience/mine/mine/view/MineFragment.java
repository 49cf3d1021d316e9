/*
 * Shows the locally stored user's profile header, their collection, footprint and friend counts, a
 * configurable row of function shortcuts, and a customer-service call entry. Views are bound in
 * onCreateView, and the stored user row is read and a broadcast receiver registered in
 * onActivityCreated. Counts are requested through MinePresenter on every resume and whenever the
 * fragment is shown again. They come back through getMineCountSuccess, which redraws them.
 * Broadcasts about profile edits, new friends and new collections refresh the screen while it
 * lives, and onDestroyView releases the binding and the receiver.
 */
package com.brivomex.fashionshow.publicaudience.mine.mine.view;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.brivomex.fashionshow.baselib.data.local.shareprefer.SharePreferenceUtil;
import com.brivomex.fashionshow.baselib.utils.AppUtil;
import com.brivomex.fashionshow.baselib.utils.LogUtils;
import com.brivomex.fashionshow.baselib.utils.MPermissionUtils;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.base.EFBaseFragment;
import com.brivomex.fashionshow.publicaudience.config.AppConfig;
import com.brivomex.fashionshow.publicaudience.config.model.MineFunctionModel;
import com.brivomex.fashionshow.publicaudience.db.gen.UserInfoDao;
import com.brivomex.fashionshow.publicaudience.db.manager.GreenDaoManager;
import com.brivomex.fashionshow.publicaudience.entity.UserInfo;
import com.brivomex.fashionshow.publicaudience.main.view.MainActivity;
import com.brivomex.fashionshow.publicaudience.mine.collection.view.CollectionActivity;
import com.brivomex.fashionshow.publicaudience.mine.footprint.activity.FootPrintActivity;
import com.brivomex.fashionshow.publicaudience.mine.friend.activity.FriendActivity;
import com.brivomex.fashionshow.publicaudience.mine.info.view.MyInfoActivity;
import com.brivomex.fashionshow.publicaudience.mine.mine.MineContract;
import com.brivomex.fashionshow.publicaudience.mine.mine.presenter.MinePresenter;
import com.brivomex.fashionshow.publicaudience.mine.qr.view.QrCodeActivity;
import com.brivomex.fashionshow.publicaudience.mine.setting.setting.SettingActivity;
import com.brivomex.fashionshow.publicaudience.model.response.MineCountResponse;
import com.brivomex.fashionshow.publicaudience.utils.IntentUtils;
import com.brivomex.fashionshow.baselib.utils.ListUtils;
import com.brivomex.fashionshow.publicaudience.utils.receiver.ReceiverManager;
import com.brivomex.fashionshow.publicaudience.widget.popwindow.GuideHintPop;
import com.brivomex.statistics.helper.StatSwitchFragmentHelper;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

public class MineFragment extends EFBaseFragment implements MineContract.MineView {

    @BindView(R.id.tv_mine_name)
    TextView tvMineName;
    @BindView(R.id.tv_mine_grade)
    TextView tvMineGrade;
    @BindView(R.id.tv_mine_company)
    TextView tvMineCompany;
    @BindView(R.id.iv_mine_avatar)
    ImageView ivMineAvatar;
    @BindView(R.id.tv_mine_perfect)
    TextView tvMinePerfect;
    @BindView(R.id.tv_mine_collection)
    TextView tvMineCollection;
    @BindView(R.id.tv_mine_footprint)
    TextView tvMineFootprint;
    @BindView(R.id.tv_mine_friends)
    TextView tvMineFriends;
    @BindView(R.id.layout_manager)
    AutoLinearLayout layoutManager;
    @BindView(R.id.ll_mine_root)
    AutoLinearLayout llMineRoot;
    @BindView(R.id.mine_call)
    TextView mTextServiceName;
    /**
     * Released in onDestroyView, which also nulls every bound view field, so no bound view may be
     * touched after that point.
     */
    private Unbinder mUnbinder;
    /**
     * Stays null until initNewData runs, and mReceiver treats a non-null value as the sign that
     * the screen is ready to refresh the header.
     */
    private UserInfoDao mUserInfoDao;
    private UserInfo mUserInfo;
    /**
     * Created in onActivityCreated and then used by onResume, onPause and onHiddenChanged, which
     * depend on that lifecycle order.
     */
    private StatSwitchFragmentHelper mStatHelper;

    private MineContract.Presenter mPresenter;

    /**
     * Both values are read from AppConfig in initConfig. onCallDev may later replace an empty
     * mServiceMobile with a fallback number.
     */
    private String mServiceName;
    private String mServiceMobile;


    private ImageView iv_sub_manager;

    private TextView tv_name_sub_manager;


    /**
     * The three counts start at 0, so the first render from onCreateView shows zeros until the
     * presenter replies.
     */
    private int collectionCount;

    private int footprintCount;

    private int friendCount;

    private List<Entry> entries;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_mine, container, false);
        // Binding has to come before initView and initConfig, because both write into the bound
        // views.
        mUnbinder = ButterKnife.bind(this, view);
        initPresenter();
        initView();
        initConfig();
        return view;
    }



    private void initPresenter() {
        mPresenter = new MinePresenter(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initNewData registers the receiver and creates mStatHelper, so it must run before
        // onResume calls into mStatHelper.
        initNewData();
        showGuideHintView();
    }




    /**
     * Posts its runnables on the thread that constructed the fragment, which is where the guide
     * popup is shown.
     */
    Handler mHandler = new Handler();

    private void showGuideHintView() {
        // The guide is shown only while the guide_mine preference is false or has never been
        // stored, since the default is false.
        Boolean param = (Boolean) SharePreferenceUtil.getParam(getContext(), "guide_mine", false);
        if (!param){
            final GuideHintPop pop = new GuideHintPop(getActivity(), GuideHintPop.TYPE_MINE);
            // Posting defers the popup until the current main-thread work finishes, so llMineRoot
            // is no longer in the middle of setup when it is used as the anchor.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    pop.showGuidePop(llMineRoot);
                }
            });

        }
    }



    private void initNewData() {
        mUserInfoDao = GreenDaoManager.getInstance().getSession().getUserInfoDao();
        // Assumes the database holds a single user row.
        mUserInfo = mUserInfoDao.queryBuilder().build().unique();

        setCompletePercent();
        // Registered here and unregistered in onDestroyView. These three actions are exactly the
        // ones mReceiver dispatches on.
        ReceiverManager.getIntance().registerReceiver(mContext, mReceiver,
                "com.user.info.update",
                "com.friend.add.success", "com.collection.success");
        mStatHelper = new StatSwitchFragmentHelper("me");
    }

    private void setCompletePercent() {
        // Re-queries the database instead of reusing mUserInfo, so the header shows the latest row
        // after a profile-update broadcast.
        UserInfo userInfo = GreenDaoManager.getInstance().getSession().getUserInfoDao().queryBuilder().unique();
        String completeness = userInfo.getCompleteness();
        if (TextUtils.isEmpty(completeness)) {
            // An empty completeness counts as 0%, so the prompt to fill in details is shown.
            completeness = "0";
        }

        // For example, "85" keeps the prompt visible with 85 in its text, while "100" or "120.5"
        // parse to at least 100 and hide it.
        if (Double.valueOf(completeness) >= 100) {
            tvMinePerfect.setVisibility(View.GONE);
        } else {
            tvMinePerfect.setVisibility(View.VISIBLE);
            tvMinePerfect.setText("信息完成度" + completeness + "%,请完善信息");
        }
        tvMineCompany.setText(userInfo.getPsjComName());
        tvMineName.setText(userInfo.getPsjName());
        tvMineGrade.setText(userInfo.getPsjRank());
        // The avatar is loaded only when a URL is present. Otherwise the layout's default image
        // stays in place.
        if (!TextUtils.isEmpty(userInfo.getHeadPortrait())) {
            Glide.with(getContext()).load(userInfo.getHeadPortrait()).into(ivMineAvatar);
        }
    }



    private void initConfig() {
        mServiceName = AppConfig.getServiceName();
        mServiceMobile = AppConfig.getServiceMobile();
        // If a name is configured, it labels the call entry. If the name is empty but a mobile
        // exists, the layout's own text is kept. If both are empty, the entry is hidden.
        if (!TextUtils.isEmpty(mServiceName)) {
            mTextServiceName.setText(mServiceName);
        } else {
            if (TextUtils.isEmpty(mServiceMobile)) {
                mTextServiceName.setVisibility(View.GONE);
            }
        }
        // Clearing first lets initConfig run again without duplicating the shortcut views.
        layoutManager.removeAllViews();
        List<MineFunctionModel> functionModels = AppConfig.getMineFuncData();
        if (!ListUtils.isEmpty(functionModels)) {
            // size counts every list entry, including null ones that addFuncView skips, and it
            // decides the layout used for each shortcut.
            int size = functionModels.size();
            for (MineFunctionModel model : functionModels) {
                addFuncView(size, model);
            }
        }
    }

    @Override
    public void getMineCountSuccess(MineCountResponse response) {
        collectionCount = response.getCollection();
        friendCount = response.getFriend();
        // The response's trail value is what the footprint counter shows.
        footprintCount = response.getTrail();
        // Redraws all three counters from the fields just updated.
        initView();
    }

    @Override
    public void getMineCountFailed() {

    }

    /**
     * Inflates one shortcut view for a function model, loads its icon and title, and makes a tap
     * open whatever the model describes via IntentUtils.
     */
    private void addFuncView(int size, final MineFunctionModel model) {
        if (model == null) {
            return;
        }
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.view_mine_manager_sub, null);
        iv_sub_manager = (ImageView) inflate.findViewById(R.id.iv_sub_manager);
        tv_name_sub_manager = (TextView) inflate.findViewById(R.id.tv_name_sub_manager);
        tv_name_sub_manager.setText(model.getTitle());

        // Shows the default function icon while loading and also when the URL fails to load.
        Glide.with(mContext)
                .load(model.getIconUrl())
                .placeholder(R.drawable.ic_fun_default)
                .dontAnimate()
                .error(R.drawable.ic_fun_default)
                .into(iv_sub_manager);

        AutoLinearLayout.LayoutParams params;
        // With 3 or more entries, each view gets weight 1, so all of them share the container's
        // space evenly. With 1 or 2 entries, each view wraps its content and gets 32dp margins on
        // both sides.
        if (size > 2) {//AutoLayout 适配
            params = new AutoLinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1f;
        } else {
            params = new AutoLinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = AppUtil.dip2px(getActivity(), 32);
            params.rightMargin = AppUtil.dip2px(getActivity(), 32);
        }
        inflate.setLayoutParams(params);
        layoutManager.addView(inflate);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.intentToParseFunc(mContext, model);
            }
        });
    }


    /**
     * Re-renders the three counters from the stored count fields. It is used both at creation and
     * after each successful fetch.
     */
    private void initView() {
        initCount(collectionCount, tvMineCollection, " 收藏夹");
        initCount(footprintCount, tvMineFootprint, " 足迹");
        initCount(friendCount, tvMineFriends, " 朋友");
    }

    @OnClick(R.id.mine_scan)
    public void onScanClick(View view) {
        if (mContext == null) {
            return;
        }
        // Scanning is handled by the host, so the tap does nothing when the fragment sits in any
        // other activity.
        if (mContext instanceof MainActivity) {
            ((MainActivity) mContext).handleScan();
        }

    }

    @OnClick(R.id.mine_setting)
    public void onSettingClick(View view) {
        // Drops rapid repeat taps so that only one settings screen is started.
        if (AppUtil.isFastClick()) {
            return;
        }
        startActivity(new Intent(mContext, SettingActivity.class));
    }

    @OnClick(R.id.mine_qr_code)
    public void onQRCode(View view) {
        if (AppUtil.isFastClick()) {
            return;
        }
        startActivity(new Intent(mContext, QrCodeActivity.class));
    }

    @OnClick(R.id.mine_call)
    public void onCallDev(View view) {
        if (AppUtil.isFastClick()) {
            return;
        }
        // Request code 100 identifies this permission request when the result comes back.
        MPermissionUtils.requestPermissionsResult(this, 100, new String[]{Manifest.permission.CALL_PHONE},
                new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        if (TextUtils.isEmpty(mServiceMobile)) {
                            // With no configured mobile, the dialer is still opened using this
                            // fixed fallback number.
                            mServiceMobile = "13000000000";
                        }
                        // ACTION_DIAL opens the dialer with the number filled in, and the user
                        // still has to place the call.
                        Intent intent = new Intent().setAction(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + mServiceMobile));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(getActivity());
                    }
                });
    }


    /**
     * Appends the hint to the count and colours only the digits. For example, count 12 becomes
     * "12" plus the hint, with the span covering indices 0 to 2.
     */
    private void initCount(int count, TextView textView, String hint) {
        String text = count + hint;
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.bg_tvColor));
        spannableString.setSpan(foregroundColorSpan, 0, String.valueOf(count).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, which matches the bind in onCreateView.
        mUnbinder.unbind();
        // Matches the registration in initNewData.
        ReceiverManager.getIntance().unRegisterReceiver(mReceiver);
    }

    @Override
    public void initData() {

    }


    @Override
    public void setPresenter(MineContract.Presenter presenter) {

    }



    /**
     * Profile-update broadcasts re-read the user row and redraw the header. Friend-added and
     * collection broadcasts refetch the counts.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals("com.user.info.update", intent.getAction())) {
                // Skips the refresh until initNewData has run.
                if (mUserInfoDao != null) {
                    setCompletePercent();
                }
            } else if (TextUtils.equals("com.friend.add.success", intent.getAction())
                    || TextUtils.equals("com.collection.success", intent.getAction())) {
                if (mPresenter != null) {
                    mPresenter.getMineCount();
                }
            }
        }
    };



    @OnClick({R.id.iv_mine_avatar, R.id.tv_mine_perfect, R.id.tv_mine_collection, R.id.tv_mine_footprint, R.id.tv_mine_friends})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_mine_avatar:
                break;
            case R.id.tv_mine_perfect:
                Intent intent = new Intent(getActivity(), MyInfoActivity.class);
                // Tags the intent with SettingActivity's info page type before MyInfoActivity
                // starts.
                intent.putExtra(SettingActivity.PAGE_TYPE_ID, SettingActivity.PAGE_TYPE_INFO);
                startActivity(intent);
                break;
            case R.id.tv_mine_collection:
                startActivity(new Intent(getActivity(), CollectionActivity.class));
                break;
            case R.id.tv_mine_footprint:
                startActivity(new Intent(getActivity(), FootPrintActivity.class));
                break;
            case R.id.tv_mine_friends:
                startActivity(new Intent(getActivity(), FriendActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mStatHelper.onResume();
        // Refetches the counts on every resume so that changes made on other screens show up.
        mPresenter.getMineCount();
        LogUtils.d("我的 onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        mStatHelper.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mStatHelper.onHiddenChanged(hidden);
        // Showing a hidden fragment does not call onResume, so the counts are refetched here when
        // it becomes visible.
        if (!hidden) {
            LogUtils.d("我的 onHiddenChanged show");
            mPresenter.getMineCount();
        }
    }

    static class Entry {
        int index;
        String name;
    }

}
