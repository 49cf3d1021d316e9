/*
 * Pairs the scan screen's view callbacks with its presenter. The presenter sends a scanned code to
 * add a friend, loads the added-friend records and stores the keep-scanning setting. It reports
 * each network outcome back through the view's matching success or failed method.
 */
package com.brivomex.fashionshow.publicaudience.scan;

import android.content.Context;

import com.brivomex.fashionshow.baselib.base.BasePresenter;
import com.brivomex.fashionshow.baselib.base.BaseView;
import com.brivomex.fashionshow.publicaudience.model.response.AddUserInfoRecordResponse;

import java.util.List;

/**
 * 扫码加好友：扫到的二维码加为好友，已加好友的记录，扫码页的设置
 */
public class ScanConstract {

    public interface IScanView extends BaseView<Presenter> {
        /**
         * @param data     新好友的 id
         * @param isFriend 扫码前已经是好友
         */
        void addFriendWithVisitorSuccess(String data, boolean isFriend);

        void addFriendWithVisitorFailed(String message);

        /**
         * 最新添加的在前
         */
        void onLoadFriendRecordSuccess(List<AddUserInfoRecordResponse> userInfos);

        void onLoadFriendRecordFailed(String message);
    }

    public interface Presenter extends BasePresenter {
        /**
         * friendStr is the raw scanned content, sent on without parsing.
         */
        void addFriend(String friendStr);

        void loadRecord();

        /**
         * The keep-scanning flag needs a Context because it is kept in shared preferences.
         */
        boolean getIsAlwaysScan(Context context);

        void saveIsAlwaysScan(Context context, boolean isAlwaysScan);

        void cancelRequest();
    }
}
