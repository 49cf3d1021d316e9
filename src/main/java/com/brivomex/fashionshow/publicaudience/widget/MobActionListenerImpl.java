/*
 * Supplies the chat UI library's callbacks with app data. The current user's avatar comes from the
 * locally stored user record, and a contact's avatar and nickname come from stored conversation
 * rows. Image previews open the picture-scan screen, and a logout sequence clears local login
 * state. Avatar clicks are only logged, and each lookup queries the GreenDao session on the
 * calling thread.
 */
package com.brivomex.fashionshow.publicaudience.widget;

import android.content.Context;
import android.graphics.Rect;

import com.brivomex.fashionshow.baselib.utils.ListUtils;
import com.brivomex.fashionshow.baselib.utils.LogUtils;
import com.brivomex.fashionshow.moblib.MobHelper;
import com.brivomex.fashionshow.publicaudience.base.App;
import com.brivomex.fashionshow.publicaudience.data.LocalHelper;
import com.brivomex.fashionshow.publicaudience.data.MobUserHelper;
import com.brivomex.fashionshow.publicaudience.data.SharePreferHelper;
import com.brivomex.fashionshow.publicaudience.db.manager.GreenDaoManager;
import com.brivomex.fashionshow.publicaudience.entity.IMConversationData;
import com.brivomex.fashionshow.publicaudience.entity.UserInfo;
import com.brivomex.fashionshow.publicaudience.message.exhibitors.model.PhotoInfo;
import com.brivomex.fashionshow.publicaudience.message.exhibitors.view.activity.PicScanActivity;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.IMobActionListener;

import java.util.List;

public class MobActionListenerImpl implements IMobActionListener {

    @Override
    public void onAvatarClick(Context context, String name) {
        LogUtils.d("avatar name: " + name);
    }

    @Override
    public String avatarUrl() {
        // unique() expects at most one stored user row; an empty table yields null and so an empty
        // URL.
        UserInfo userInfo = GreenDaoManager.getInstance().getSession().getUserInfoDao().queryBuilder().build().unique();
        if (userInfo == null) return "";
        return userInfo.getHeadPortrait();
    }

    @Override
    public EaseUser getLocalData(String userName) {
        // Loads every conversation row and scans them in memory. The first row whose user name
        // matches ignoring case wins, e.g. "Alice" matches "alice", and rows with a null name are
        // skipped.
        List<IMConversationData> imConversationData = GreenDaoManager.getInstance().getSession().getIMConversationDataDao().queryBuilder().build().list();
        // No rows, or no matching row below, returns null, leaving the caller without local
        // profile data.
        if (ListUtils.isEmpty(imConversationData)) return null;
        IMConversationData data = null;
        for (IMConversationData conversation : imConversationData) {
            if (conversation.getUserName() != null && conversation.getUserName().equalsIgnoreCase(userName)) {
                data = conversation;
                break;
            }
        }
        if (data != null) {
            EaseUser easeUser = new EaseUser(data.getUserName());
            easeUser.setAvatar(data.getAvatar());
            easeUser.setNickname(data.getNickName());
            return easeUser;
        }
        return null;
    }

    @Override
    public void onBigImgScan(Context context, int currentPosition, List<String> imgList, List<Rect> rectList) {
        PicScanActivity.scan(context, PhotoInfo.create(imgList, rectList, currentPosition));
    }

    @Override
    public void loginOut(Context context) {
        // Signs out of the messaging service first, then clears stored preferences and local login
        // state, and finally shows the app-wide exit dialog.
        MobHelper.getInstance().logout(false, null);
        //用户退出登录
        SharePreferHelper.loginOut();
        LocalHelper.loginOut();
        App.getApp().showExitDialog(App.getApp());
    }

    private void LogOut(Context context) {
        MobUserHelper.loginOut(context);
    }
}
