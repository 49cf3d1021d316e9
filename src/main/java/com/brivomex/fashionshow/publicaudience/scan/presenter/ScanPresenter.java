/*
 * Implements the scan presenter by turning each view request into a server call and routing the
 * outcome to the matching view callback. addFriend and loadRecord each keep their most recent
 * Call, so cancelRequest can cancel it; only the latest call of each kind is held. The
 * keep-scanning flag is kept in shared preferences under one key. The constructor registers itself
 * with the view, so the view has its presenter as soon as this object exists.
 */
package com.brivomex.fashionshow.publicaudience.scan.presenter;

import android.content.Context;

import com.brivomex.fashionshow.baselib.data.local.shareprefer.SharePreferenceUtil;
import com.brivomex.fashionshow.publicaudience.data.callback.EFDataCallback;
import com.brivomex.fashionshow.publicaudience.model.request.AddFriendRequest;
import com.brivomex.fashionshow.publicaudience.model.request.BaseNewRequest;
import com.brivomex.fashionshow.publicaudience.model.request.FriendRecordRequest;
import com.brivomex.fashionshow.publicaudience.model.response.AddFriendResponse;
import com.brivomex.fashionshow.publicaudience.model.response.AddUserInfoRecordResponse;
import com.brivomex.fashionshow.publicaudience.scan.ScanConstract;

import java.util.List;

import retrofit2.Call;

/**
 * 扫码加好友：把扫到的内容交给服务器加为好友，读取好友记录，保存连续扫描设置
 */
public class ScanPresenter implements ScanConstract.Presenter {

    /**
     * Preference key shared by the getter and the setter below; changing it loses any saved
     * setting.
     */
    private static final String KEY_ALWAYS_SCAN = "isAlwaysScan";

    private ScanConstract.IScanView mView;
    private Call mAddCall;
    private Call mRecordCall;

    public ScanPresenter(ScanConstract.IScanView view) {
        mView = view;
        mView.setPresenter(this);
    }

    /**
     * Nothing happens on start; work begins only when the view calls addFriend or loadRecord.
     */
    @Override
    public void start() {
    }

    @Override
    public void addFriend(String friendStr) {
        // The scanned text goes to the server unchanged. The reply gives the friend's id and
        // whether the user was already a friend, and both are passed to the view.
        mAddCall = new BaseNewRequest<>(new AddFriendRequest(friendStr)).post(new EFDataCallback<AddFriendResponse>(AddFriendResponse.class) {
            @Override
            public void onDataSuccess(AddFriendResponse data) {
                mView.addFriendWithVisitorSuccess(data.getId(), data.isFriend());
            }

            @Override
            public void onFailed(String msg) {
                mView.addFriendWithVisitorFailed(msg);
            }

            @Override
            public void onDevFailed(String devMsg) {
                // Base handling runs first, then the developer message goes to the view as well,
                // so the view gets a failure call for both kinds of error.
                super.onDevFailed(devMsg);
                mView.addFriendWithVisitorFailed(devMsg);
            }
        });
    }

    @Override
    public void loadRecord() {
        // The list reaches the view in the order the server returns it, which the view contract
        // describes as newest first.
        mRecordCall = new BaseNewRequest<>(new FriendRecordRequest()).post(new EFDataCallback<List<AddUserInfoRecordResponse>>(AddUserInfoRecordResponse.class, true) {
            @Override
            public void onDataSuccess(List<AddUserInfoRecordResponse> data) {
                mView.onLoadFriendRecordSuccess(data);
            }

            @Override
            public void onFailed(String msg) {
                mView.onLoadFriendRecordFailed(msg);
            }

            @Override
            public void onDevFailed(String devMsg) {
                super.onDevFailed(devMsg);
                mView.onLoadFriendRecordFailed(devMsg);
            }
        });
    }

    @Override
    public boolean getIsAlwaysScan(Context context) {
        // Returns false when nothing has been saved. The cast expects a Boolean under this key,
        // which holds while only saveIsAlwaysScan writes it.
        return (Boolean) SharePreferenceUtil.getParam(context, KEY_ALWAYS_SCAN, false);
    }

    @Override
    public void saveIsAlwaysScan(Context context, boolean isAlwaysScan) {
        SharePreferenceUtil.setParam(context, KEY_ALWAYS_SCAN, isAlwaysScan);
    }

    @Override
    public void cancelRequest() {
        // Each field stays null until its request method has run once, hence the checks.
        if (mAddCall != null) {
            mAddCall.cancel();
        }
        if (mRecordCall != null) {
            mRecordCall.cancel();
        }
    }
}
