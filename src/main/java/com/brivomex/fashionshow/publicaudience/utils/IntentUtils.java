/*
 * Turns list items and home function entries into navigation. intentToExhibitorDetail fills an
 * ExhibitorDetailActivity.Entry from the list item, the saved token, the exhibition id and the
 * stored user. intentToParseFunc picks a target from the entry's kind and class, and a later
 * branch is tried only when the earlier ones don't match. Each startActivity from a context that
 * is not an Activity adds FLAG_ACTIVITY_NEW_TASK, which Android requires there.
 */
package com.brivomex.fashionshow.publicaudience.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.brivomex.fashionshow.publicaudience.common.EFWebViewActivity;
import com.brivomex.fashionshow.publicaudience.data.SharePreferHelper;
import com.brivomex.fashionshow.publicaudience.db.manager.GreenDaoManager;
import com.brivomex.fashionshow.publicaudience.entity.MainIndexFunc;
import com.brivomex.fashionshow.publicaudience.entity.UserInfo;
import com.brivomex.fashionshow.publicaudience.exhibitor.view.activity.ExhibitorDetailActivity;
import com.brivomex.fashionshow.publicaudience.main.view.MainActivity;
import com.brivomex.fashionshow.publicaudience.mine.qr.view.QrCodeActivity;
import com.brivomex.fashionshow.publicaudience.mine.schedule.view.ScheduleActivity;
import com.brivomex.fashionshow.publicaudience.model.FuncEntity;
import com.brivomex.fashionshow.publicaudience.model.response.ExhibitorListData;

/**
 * Opens the screens that lists and function entries lead to.
 */
public class IntentUtils {

    /**
     * 展商详情
     */
    public static void intentToExhibitorDetail(Context context, ExhibitorListData data) {
        ExhibitorDetailActivity.Entry entry = new ExhibitorDetailActivity.Entry();
        entry.token = SharePreferHelper.getToken();
        entry.exhId = Constants.EXH_ID;
        entry.actorId = data.getActorId();
        entry.actorName = data.getAtrName();
        entry.atrLogo = data.getAtrLogo();
        entry.imUserName = data.getImUserName();
        entry.atrBth = data.getAtrBth();
        entry.atrIntro = data.getAtrIntro();
        // unique() returns the single stored UserInfo row, or null when none is stored, for
        // example after logout. greenDAO's unique throws if more than one row matches.
        UserInfo userInfo = GreenDaoManager.getInstance().getSession().getUserInfoDao().queryBuilder().build().unique();
        if (userInfo != null) {
            // With no stored user, personId stays unset.
            entry.personId = userInfo.getId();
        }
        ExhibitorDetailActivity.start(context, entry);
    }

    /**
     * A function entry: an in-app web page (INTERH5), the browser (EXTERNAL) or an in-app page
     * (INTERNAL: a main tab's module switches the tab, the chest card opens the QR badge, the
     * schedule opens my schedule).
     */
    public static void intentToParseFunc(Context context, MainIndexFunc func) {
        // An inner URL opens only from an Activity context. From any other context the entry falls
        // through to the following branches and opens nothing unless one of them also matches.
        if (func.isInnerUrl() && context instanceof Activity) {
            EFWebViewActivity.toWeb((Activity) context, func.getUrl(), func.getTitle(), false);
        } else if (func.isOuterUrl()) {
            // The entry's url goes to ACTION_VIEW, so the system picks an app, usually a browser,
            // to open it.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(func.getUrl()));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else if (func.isInnerClass() && func.checkInnerClass()) {
            // Inside MainActivity the tab switches in place. From anywhere else, MainActivity is
            // started with the module under KEY_MODULE.
            if (context instanceof MainActivity) {
                ((MainActivity) context).switchModule(func.getInClass());
            } else {
                Intent intent = new Intent(context, MainActivity.class).putExtra(MainActivity.KEY_MODULE, func.getInClass());
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        } else if (func.isInnerClass() && FuncEntity.CLASS_CHEST_CARD.equals(func.getInClass())) {
            Intent intent = new Intent(context, QrCodeActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else if (func.isInnerClass() && FuncEntity.CLASS_SCHEDULE.equals(func.getInClass())) {
            Intent intent = new Intent(context, ScheduleActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
