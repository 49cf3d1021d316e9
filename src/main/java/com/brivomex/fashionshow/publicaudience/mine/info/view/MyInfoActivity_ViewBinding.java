/*
 * Binds MyInfoActivity's fields and clicks to its layout and undoes that binding. The constructor
 * looks up each required view by id, casts it into the matching activity field, and routes clicks
 * on the head portrait, the next button and the re-shoot view to onViewClicked through debouncing
 * listeners. Those three views are also kept here so that unbind can remove their listeners.
 * unbind nulls the activity fields and may run only once.
 */
package com.brivomex.fashionshow.publicaudience.mine.info.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivomex.fashionshow.publicaudience.R;
import com.zhy.autolayout.AutoLinearLayout;

public class MyInfoActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null once unbind has run, which is how a second unbind is detected.
     */
    private MyInfoActivity target;
    private View audienceHeadPortraitView;
    private View btnNextView;
    private View againShootView;

    @UiThread
    public MyInfoActivity_ViewBinding(MyInfoActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyInfoActivity_ViewBinding(final MyInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, with a message naming the field and method, if the id is not in
        // the layout, rather than leaving the field null.
        view = Utils.findRequiredView(source, R.id.audience_head_portrait, "field 'audienceHeadPortrait' and method 'onViewClicked'");
        target.audienceHeadPortrait = Utils.castView(view, R.id.audience_head_portrait, "field 'audienceHeadPortrait'", ImageView.class);
        audienceHeadPortraitView = view;
        // Butter Knife's DebouncingOnClickListener ignores further clicks until the main thread
        // has run its posted re-enable, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.layoutBasicInfo = Utils.findRequiredViewAsType(source, R.id.layout_basic_info, "field 'layoutBasicInfo'", AutoLinearLayout.class);
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.tv_edit_content_title_first, "field 'mTextTitle'", TextView.class);
        target.mTextPhotoRequire = Utils.findRequiredViewAsType(source, R.id.tv_photo_require, "field 'mTextPhotoRequire'", TextView.class);
        target.ivShootCard = Utils.findRequiredViewAsType(source, R.id.iv_shoot_card, "field 'ivShootCard'", ImageView.class);
        target.layoutCardLogin = Utils.findRequiredViewAsType(source, R.id.layout_card_login, "field 'layoutCardLogin'", LinearLayout.class);
        target.tvInfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_info_title, "field 'tvInfoTitle'", TextView.class);
        target.mScrollRoot = Utils.findRequiredViewAsType(source, R.id.scroll_root, "field 'mScrollRoot'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The re-shoot view has no field in the activity. It is looked up only to attach the click
        // handler, and it is kept here so unbind can clear it.
        view = Utils.findRequiredView(source, R.id.again_shoot, "method 'onViewClicked'");
        againShootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else so that the check above rejects any later call.
        this.target = null;

        target.audienceHeadPortrait = null;
        target.layoutBasicInfo = null;
        target.mTextTitle = null;
        target.mTextPhotoRequire = null;
        target.ivShootCard = null;
        target.layoutCardLogin = null;
        target.tvInfoTitle = null;
        target.mScrollRoot = null;
        target.btnNext = null;

        // The listeners capture the activity, so they are removed here; otherwise the views would
        // keep the activity reachable after unbind.
        audienceHeadPortraitView.setOnClickListener(null);
        audienceHeadPortraitView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
        againShootView.setOnClickListener(null);
        againShootView = null;
    }
}
