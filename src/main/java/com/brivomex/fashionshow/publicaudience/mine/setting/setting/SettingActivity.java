/*
 * Runs the settings screen. It shows the logged-in user's name, company, rank and avatar from the
 * local UserInfo row, shows the cache size, and opens the profile, demand, card, feedback and
 * terms screens from its rows. A custom toolbar view holds the back and logout buttons. Logout
 * asks for confirmation, logs out through MobHelper and opens MainActivity with a loginOut flag. A
 * broadcast with action com.user.info.update reloads the user data; its receiver is registered in
 * initView and unregistered in onDestroy along with the view bindings.
 */
package com.brivomex.fashionshow.publicaudience.mine.setting.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.brivomex.fashionshow.moblib.MobHelper;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.account.view.TermsWebViewActivity;
import com.brivomex.fashionshow.publicaudience.base.EFBaseActivity;
import com.brivomex.fashionshow.publicaudience.common.WebTagActivity;
import com.brivomex.fashionshow.publicaudience.data.SharePreferHelper;
import com.brivomex.fashionshow.publicaudience.db.manager.GreenDaoManager;
import com.brivomex.fashionshow.publicaudience.entity.UserInfo;
import com.brivomex.fashionshow.publicaudience.main.view.MainActivity;
import com.brivomex.fashionshow.publicaudience.mine.info.view.MyInfoActivity;
import com.brivomex.fashionshow.publicaudience.mine.setting.feedback.view.activity.FeedbackActivity;
import com.brivomex.fashionshow.publicaudience.mine.setting.mycard.MyCardActivity;
import com.brivomex.fashionshow.publicaudience.utils.Constants;
import com.brivomex.fashionshow.publicaudience.utils.DataCleanManager;
import com.brivomex.fashionshow.publicaudience.utils.receiver.ReceiverManager;

/**
 * @brief 设置主页面
 */
public class SettingActivity extends EFBaseActivity {

    /**
     * Inflated by hand in initView and passed to initToolbar, so its buttons are found on it with
     * findViewById rather than bound through ButterKnife.
     */
    private View mSettingToolBarView;//自定义Toolbar
    private ImageView ivSettingBack;//返回
    private ImageView ivSettingClose;//退出
    /**
     * Intent extra key, sent with PAGE_TYPE_INFO when opening MyInfoActivity.
     */
    public final static String PAGE_TYPE_ID="pageId";

    public static final int PAGE_TYPE_INFO=11;//个人资料页

    @BindView(R.id.iv_setting_avatar)
    ImageView ivSettingAvatar;
    @BindView(R.id.tv_setting_name)
    TextView tvSettingName;
    @BindView(R.id.tv_setting_grade)
    TextView tvSettingGrade;
    @BindView(R.id.tv_setting_company)
    TextView tvSettingCompany;
    @BindView(R.id.tv_caching)
    TextView tvCaching;

    /**
     * Held so that onDestroy can release the bound views and their click listeners.
     */
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must come first, because setCaching and initViewData write to the bound text
        // views.
        unbinder = ButterKnife.bind(this);
        initView();
        // initListener depends on initView having already found ivSettingBack and ivSettingClose
        // in the toolbar view.
        initListener();
        setCaching();
        initViewData();
    }

    private void initViewData() {
         UserInfo userInfo=GreenDaoManager.getInstance().getSession().getUserInfoDao().queryBuilder().build().unique();
          // With no stored user, the fields keep whatever the layout shows.
          if(userInfo==null)
              return;
          tvSettingName.setText(userInfo.getPsjName());
          tvSettingCompany.setText(userInfo.getPsjComName());
          String rank=userInfo.getPsjRank();
          // The rank label is hidden, not just emptied, when there is no rank, and a later reload
          // that brings a rank shows it again.
          if(!TextUtils.isEmpty(rank))
          {
              tvSettingGrade.setVisibility(View.VISIBLE);
              tvSettingGrade.setText(rank);
          }
          else
          {
              tvSettingGrade.setVisibility(View.GONE);
          }
        // The avatar is loaded as a bitmap into a SimpleTarget, so a null result can fall back to
        // the default icon drawable.
        Glide.with(this).load(userInfo.getHeadPortrait()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                  if(resource==null){
                      ivSettingAvatar.setImageResource(R.drawable.mrtx_icon);
                      return;
                  }
                  ivSettingAvatar.setImageBitmap(resource);
            }
        });
    }

    private void setCaching() {
        tvCaching.setText(getCaching());
    }

    /**
     * 获取缓存
     */
    private String getCaching(){
        String totalCacheSize = null;
        try {
            totalCacheSize = DataCleanManager.getTotalCacheSize(SettingActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the size lookup throws, the trace is printed and null is returned, so the label is
        // set from null.
        return totalCacheSize;
    }

    private void initView() {
        mSettingToolBarView = LayoutInflater.from(this).inflate(R.layout.view_mine_toolbar_setting, null);
        ivSettingBack = (ImageView) mSettingToolBarView.findViewById(R.id.iv_setting_back);
        ivSettingClose = (ImageView) mSettingToolBarView.findViewById(R.id.iv_setting_close);
        initToolbar(0,
                mSettingToolBarView, false, true);
        initSubTitleName("设置");
        // Registered under the same action string that the receiver checks, and unregistered in
        // onDestroy.
        ReceiverManager.getIntance().registerReceiver(this,mReceiver,"com.user.info.update");
    }

    private void initListener() {
        ivSettingBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivSettingClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出登录
                AlertDialog dialog= new AlertDialog.Builder(SettingActivity.this)
                                .setTitle("提示")
                                .setMessage("确定要退出登录？")
                                .setNegativeButton("取消"
                                     , new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).setPositiveButton("退出"
                                    , new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Logout runs before MainActivity starts, and
                                            // MainActivity receives loginOut set to true.
                                            MobHelper.getInstance().logout(false,null);
                                            startActivity(new Intent(SettingActivity.this,MainActivity.class).putExtra("loginOut",true));
                                            dialog.dismiss();
                                        }
                                    }).create();
                            // Touching outside does not dismiss the dialog, so the choice is made
                            // with its two buttons.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound view fields. The receiver is unregistered right after, which
        // pairs with its registration in initView.
        unbinder.unbind();
        ReceiverManager.getIntance().unRegisterReceiver(mReceiver);
    }

    @OnClick({R.id.layout_setting_info, R.id.layout_setting_demand, R.id.layout_setting_card
            , R.id.layout_setting_about, R.id.layout_setting_feedback, R.id.layout_setting_delete,R.id.layout_setting_terms})
    public void onViewClicked(View view) {
        // Dispatches on the id of the clicked row; the ids in the annotation reach this method
        // through the view binding's listeners.
        switch (view.getId()) {
            case R.id.layout_setting_info:
                //个人信息
                Intent intent=new Intent(this,MyInfoActivity.class);
                // PAGE_TYPE_INFO (11) is sent under the PAGE_TYPE_ID key.
                intent.putExtra(PAGE_TYPE_ID,PAGE_TYPE_INFO);
                startActivity(intent);
                break;
            case R.id.layout_setting_demand:
                //设置发布需求
                    WebTagActivity.Entry entry = new WebTagActivity.Entry();
                    // The web page gets the fixed exhibition id from Constants and the saved login
                    // token.
                    entry.exhId = Constants.EXH_ID;
                    entry.token = SharePreferHelper.getToken();
                    WebTagActivity.start(this, entry);
                break;
            case R.id.layout_setting_card:
                //我的名片
                startActivity(new Intent(this,MyCardActivity.class));
                break;
            case R.id.layout_setting_feedback:
               //意见反馈
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.layout_setting_delete:
              //清除缓存
               DataCleanManager.clearAllCache(this);
               setCaching();
                break;
             case R.id.layout_setting_terms:
                //用户协议
                startActivity(new Intent(this,TermsWebViewActivity.class));
                break;
         }
    }

    private BroadcastReceiver mReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            // The action is checked again here, so only com.user.info.update reloads the name,
            // company, rank and avatar.
            if(TextUtils.equals("com.user.info.update",action))
            {
                initViewData();
            }
        }
    };
}
