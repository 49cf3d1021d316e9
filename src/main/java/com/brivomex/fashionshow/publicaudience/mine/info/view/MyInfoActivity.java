/*
 * Profile editor. onCreate binds views, builds seven labelled lines keyed by server field name,
 * and fills them from the stored user. Avatar and card photos come back through onActivityResult,
 * are compressed and passed to the presenter, whose callbacks update the screen. Country, province
 * and city are chosen from server lists, and each level needs the one above it. Saving sends all
 * lines plus the avatar URL as JSON; on success the user is stored locally, the update broadcast
 * is sent and the screen closes.
 */
package com.brivomex.fashionshow.publicaudience.mine.info.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivomex.fashionshow.baselib.utils.AppUtil;
import com.brivomex.fashionshow.baselib.utils.ListUtils;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.base.EFBaseActivity;
import com.brivomex.fashionshow.publicaudience.db.manager.GreenDaoManager;
import com.brivomex.fashionshow.publicaudience.entity.UserInfo;
import com.brivomex.fashionshow.publicaudience.mine.info.MyInfoContract;
import com.brivomex.fashionshow.publicaudience.mine.info.presenter.MyInfoPresenter;
import com.brivomex.fashionshow.publicaudience.model.ImageUploadEntity;
import com.brivomex.fashionshow.publicaudience.model.response.LocationData;
import com.brivomex.fashionshow.publicaudience.utils.Constants;
import com.brivomex.fashionshow.publicaudience.utils.ShowCameraUtils;
import com.brivomex.fashionshow.publicaudience.utils.receiver.ReceiverManager;
import com.brivomex.fashionshow.publicaudience.widget.info.SelectLineEditText;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人资料：头像、名片、基本信息与所在地，保存后通知"com.user.info.update"
 */
public class MyInfoActivity extends EFBaseActivity implements MyInfoContract.InfoView {

    /**
     * These request codes let onActivityResult tell an avatar photo from a card photo.
     */
    private static final int REQUEST_AVATAR = 101;
    private static final int REQUEST_CARD = 100;

    ImageView audienceHeadPortrait;
    AutoLinearLayout layoutBasicInfo;
    TextView mTextTitle;
    TextView mTextPhotoRequire;
    ImageView ivShootCard;
    LinearLayout layoutCardLogin;
    TextView tvInfoTitle;
    ScrollView mScrollRoot;
    Button btnNext;

    private Unbinder mUnbinder;
    private MyInfoContract.Presenter mPresenter;
    /**
     * Insertion order is kept, so lines appear on screen and in the save body in the order addLine
     * is called. The keys also serve as JSON property names.
     */
    private final Map<String, SelectLineEditText> mLines = new LinkedHashMap<>();
    /**
     * Holds the avatar URL currently shown, taken from the stored user or the last upload; the
     * save body sends this value.
     */
    private String mHeadPortrait;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        // Must run before the addLine calls, which add rows into layoutBasicInfo.
        mUnbinder = ButterKnife.bind(this);
        mPresenter = new MyInfoPresenter(this);
        initToolbar(R.drawable.fanhui, null, true, false).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initSubTitleName("个人资料");
        addLine("psjName", "姓名", false);
        addLine("psjRank", "职位", false);
        addLine("psjComName", "公司", false);
        addLine("psjTrade", "行业", false);
        addLine("psjCountry", "国家", true);
        addLine("psjProvince", "省份", true);
        addLine("psjCity", "城市", true);
        showUser(GreenDaoManager.getInstance().getSession().getUserInfoDao().queryBuilder().build().unique());
    }

    /**
     * Select lines get a click handler that loads region choices instead of allowing free typing.
     * Every line is registered in mLines before it is added to the layout.
     */
    private void addLine(final String key, String label, boolean select) {
        final SelectLineEditText line = new SelectLineEditText(this, key, label, select);
        if (select) {
            line.getEditText().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Province depends on the chosen country's id, and city on the chosen
                    // province's id; country has no parent and loads with null. If a needed parent
                    // is unset, the user is told to pick it first and nothing is loaded.
                    String parentId = null;
                    if (key.equals("psjProvince")) {
                        parentId = mLines.get("psjCountry").getSelectedId();
                    } else if (key.equals("psjCity")) {
                        parentId = mLines.get("psjProvince").getSelectedId();
                    }
                    if (!key.equals("psjCountry") && TextUtils.isEmpty(parentId)) {
                        showToast("请先选择上一级");
                        return;
                    }
                    mPresenter.loadLocation(line, key, parentId);
                }
            });
        }
        mLines.put(key, line);
        layoutBasicInfo.addView(line);
    }

    /**
     * Used both for the stored user and for a card analysis result, and null is ignored. Images
     * load only for non-empty URLs, so a missing avatar leaves the current image in place.
     */
    private void showUser(UserInfo user) {
        if (user == null) {
            return;
        }
        mLines.get("psjName").setText(user.getPsjName());
        mLines.get("psjRank").setText(user.getPsjRank());
        mLines.get("psjComName").setText(user.getPsjComName());
        mLines.get("psjTrade").setText(user.getPsjTrade());
        mLines.get("psjCountry").setText(user.getPsjCountry());
        mLines.get("psjProvince").setText(user.getPsjProvince());
        mLines.get("psjCity").setText(user.getPsjCity());
        mHeadPortrait = user.getHeadPortrait();
        if (!TextUtils.isEmpty(mHeadPortrait)) {
            Glide.with(this).load(mHeadPortrait).into(audienceHeadPortrait);
        }
        if (!TextUtils.isEmpty(user.getPsjCardUrl())) {
            Glide.with(this).load(user.getPsjCardUrl()).into(ivShootCard);
        }
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.audience_head_portrait:
                // The two camera requests differ only in their size arguments and request code:
                // 100 by 100 dp for the avatar, and 187 by 312 dp for the card.
                ShowCameraUtils.showCustomCamera(this, false, 1, AppUtil.dip2px(this, 100), AppUtil.dip2px(this, 100), REQUEST_AVATAR);
                break;
            case R.id.again_shoot:
                ShowCameraUtils.showCustomCamera(this, false, 1, AppUtil.dip2px(this, 187), AppUtil.dip2px(this, 312), REQUEST_CARD);
                break;
            case R.id.btn_next:
                // The body holds exhibitionId, one property per line keyed by its field name, and
                // headPortrait, giving a shape like
                // {"exhibitionId":…,"psjName":…,"headPortrait":…}.
                JsonObject body = new JsonObject();
                body.addProperty("exhibitionId", Constants.EXH_ID);
                for (SelectLineEditText line : mLines.values()) {
                    body.addProperty(line.getKey(), line.getText());
                }
                body.addProperty("headPortrait", mHeadPortrait);
                startProgressDialog("正在保存...");
                mPresenter.onMotifyData(body.toString());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other requests, or results with no data, are left alone.
        if ((requestCode != REQUEST_AVATAR && requestCode != REQUEST_CARD) || data == null) {
            return;
        }
        // Only the first picked image is used; an empty or missing list ends here.
        ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
        if (ListUtils.isEmpty(items)) {
            return;
        }
        // Captured as final so the compression callback, which runs later, still knows which
        // upload to make.
        final boolean avatar = requestCode == REQUEST_AVATAR;
        ShowCameraUtils.getProgressPicture(this, items.get(0), new ShowCameraUtils.ICompressListener() {
            @Override
            public void onCompressFinish(File file) {
                // A failed compression yields null, and this return happens before any progress
                // dialog is opened, so none is left open.
                if (file == null) {
                    return;
                }
                startProgressDialog("正在上传...");
                if (avatar) {
                    mPresenter.uploadImageFile(file);
                } else {
                    mPresenter.uploadPhotoFile(file);
                }
            }
        });
    }

    @Override
    public void onMotifySuccess(UserInfo userInfo) {
        stopProgressDialog();
        // The user is stored before the broadcast is sent, so any receiver that reads the local
        // user sees the saved values.
        GreenDaoManager.getInstance().getSession().getUserInfoDao().insertOrReplace(userInfo);
        ReceiverManager.getIntance().sendBroadCastReceiver(this, "com.user.info.update");
        showToast("保存成功");
        finish();
    }

    @Override
    public void onMotifyFailed(String msg) {
        stopProgressDialog();
        showToast(msg);
    }

    @Override
    public void uploadImageFileSuccess(ImageUploadEntity entity) {
        stopProgressDialog();
        // The uploaded URL comes back in the message field, and it reaches the server only with
        // the next save.
        mHeadPortrait = entity.getMessage();
        Glide.with(this).load(mHeadPortrait).into(audienceHeadPortrait);
    }

    @Override
    public void uploadImageFileFailed() {
        stopProgressDialog();
        showToast("头像上传失败,请重试...");
    }

    @Override
    public void cardAnalyzeSuccess(UserInfo userInfo) {
        stopProgressDialog();
        showUser(userInfo);
    }

    @Override
    public void cardAnalyzeError(String message) {
        stopProgressDialog();
        showToast(TextUtils.isEmpty(message) ? "名片上传失败,请重试..." : message);
    }

    @Override
    public void onLocationSuccess(SelectLineEditText view, final String location, List<LocationData> list) {
        // The callback given to showChoices clears the levels below the chosen one: a new country
        // empties province and city, a new province empties city, and a city clears nothing.
        view.showChoices(list, new Runnable() {
            @Override
            public void run() {
                // 上一级变了，下一级重新选择
                if (location.equals("psjCountry")) {
                    mLines.get("psjProvince").clear();
                }
                if (!location.equals("psjCity")) {
                    mLines.get("psjCity").clear();
                }
            }
        });
    }

    @Override
    public void onLocationFailed(SelectLineEditText view, String location) {
        showToast("获取地区列表失败");
    }

    /**
     * Left empty because onCreate creates the presenter directly.
     */
    @Override
    public void setPresenter(MyInfoContract.Presenter presenter) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreate.
        mUnbinder.unbind();
    }
}
