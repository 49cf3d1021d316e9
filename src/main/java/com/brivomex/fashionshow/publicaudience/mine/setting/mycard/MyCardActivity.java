/*
 * Shows the user's stored business card image and lets the user replace it. On creation it reads
 * the single UserInfo row from the GreenDao session and loads its card URL with Glide, or shows a
 * default drawable if the URL is empty. Tapping the image opens the custom camera, and the picked
 * image comes back through onActivityResult. There it is compressed and handed to the presenter
 * for upload while a progress dialog shows. The presenter answers through cardAnalyzeSuccess or
 * cardAnalyzeError, and both close that dialog; on success the new URL is shown and written back
 * to the same database row.
 */
package com.brivomex.fashionshow.publicaudience.mine.setting.mycard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.account.CardLoginContract;
import com.brivomex.fashionshow.publicaudience.account.presenter.CarLoginPresenter;
import com.brivomex.fashionshow.publicaudience.base.EFBaseActivity;
import com.brivomex.fashionshow.publicaudience.db.manager.GreenDaoManager;
import com.brivomex.fashionshow.publicaudience.entity.UserInfo;
import com.brivomex.fashionshow.baselib.utils.AppUtil;
import com.brivomex.fashionshow.publicaudience.utils.ShowCameraUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;

/**
 * @brief 我的名片
 */
public class MyCardActivity extends EFBaseActivity implements CardLoginContract.CardLoginView {
    /**
     * Items returned by the image picker; only the first one is uploaded.
     */
    private ArrayList<ImageItem> mImageItems;
    /**
     * Created in onCreate, so it already exists when a picker result reaches onActivityResult.
     */
    private CardLoginContract.Presenter mPresenter;
    @BindView(R.id.iv_card)
    ImageView ivCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card);
        ButterKnife.bind(this);
        // The view is set up before the presenter exists, because initView needs only the database
        // and never touches mPresenter.
        initView();
        initPresenter();
    }

    private void initPresenter() {
        mPresenter = new CarLoginPresenter(this);
    }

    private void initView() {
        initToolbar(R.drawable.fanhui,null,true,false).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // unique() expects at most one UserInfo row, and the card URL read from it decides between
        // the default image and a Glide load.
        UserInfo userInfo=GreenDaoManager.getInstance().getSession().getUserInfoDao().queryBuilder().build().unique();
        if(TextUtils.isEmpty(userInfo.getPsjCardUrl())){
            ivCard.setImageResource(R.drawable.mpmrt_img);       //默认显示
            // Returning here skips the Glide load, so an empty URL never reaches Glide.
            return;
        }
        Glide.with(this).load(userInfo.getPsjCardUrl()).into(ivCard);
    }

    /**
     * The request code passed here must match the check in onActivityResult.
     */
    @OnClick(R.id.iv_card)
    public void onViewClicked() {
        //用户上传名片
        ShowCameraUtils.showCustomCamera(this, false, 1, AppUtil.dip2px(this, 187), AppUtil.dip2px(this, 312), ShowCameraUtils.CARD_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ShowCameraUtils.CARD_REQUEST_CODE) {
            if (data != null) {
                // The picker returns its selection as a serializable list stored under
                // ImagePicker.EXTRA_RESULT_ITEMS.
                mImageItems = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (mImageItems != null && mImageItems.size() > 0) {
                    // Compression runs first, and the dialog starts only once the compressed file
                    // exists; it is stopped in cardAnalyzeSuccess or cardAnalyzeError.
                    ShowCameraUtils.getProgressPicture(this, mImageItems.get(0), new ShowCameraUtils.ICompressListener() {
                        @Override
                        public void onCompressFinish(File outPut) {
                            startProgressDialog("正在上传...");
                            mPresenter.uploadPhotoFile(outPut);
                        }
                    });
                }
            }
        }

    }

    @Override
    public void cardAnalyzeSuccess(UserInfo userInfo) {
        stopProgressDialog();
        // A reply without a card URL counts as a failure, so neither the shown image nor the
        // stored row changes.
        if(userInfo==null||TextUtils.isEmpty(userInfo.getPsjCardUrl())){
            showToast("名片上传失败,请重试...");
            return;
        }
        String url=userInfo.getPsjCardUrl();
        Glide.with(this).load(url).into(ivCard);
        //跟新数据库存储的名片数据
        UserInfo info=GreenDaoManager.getInstance().getSession().getUserInfoDao()
                              .queryBuilder().build().unique();
        // The row is read again instead of storing the argument, so only the card URL field of the
        // stored record changes before update writes it back.
        info.setPsjCardUrl(url);
        GreenDaoManager.getInstance().getSession().update(info);
    }

    @Override
    public void cardAnalyzeError(String message) {
        stopProgressDialog();
        // An empty server message falls back to the generic retry text.
        if(TextUtils.isEmpty(message))
            showToast("名片上传失败,请重试...");
        else
            showToast(message);
    }

    @Override
    public void setPresenter(CardLoginContract.Presenter presenter) {

    }
}
