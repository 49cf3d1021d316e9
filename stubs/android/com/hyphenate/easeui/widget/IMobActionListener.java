// Stand-in for the customised EaseUI's app hooks (com.hyphenate.easeui.widget.IMobActionListener),
// which the app implements (widget.MobActionListenerImpl) for the IM screens.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Rect;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.List;

public interface IMobActionListener {
    void onAvatarClick(Context context, String name);

    String avatarUrl();

    EaseUser getLocalData(String userName);

    void onBigImgScan(Context context, int currentPosition, List<String> imgList, List<Rect> rectList);

    void loginOut(Context context);
}
