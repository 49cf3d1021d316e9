/*
 * Connects ExhibitDetailActivity's annotated fields and click handlers to its layout. The
 * constructor finds each required view by id and assigns it into the activity. It routes taps on
 * the chat and invite buttons to onIM and onInvite through debounced listeners, and it loads the
 * title string. unbind reverses this by clearing the references and listeners, and it works only
 * once.
 */
package com.brivomex.fashionshow.publicaudience.exhibit.view.activity;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivomex.fashionshow.publicaudience.R;
import com.zhy.autolayout.AutoLinearLayout;

public class ExhibitDetailActivity_ViewBinding implements Unbinder {
    private ExhibitDetailActivity target;

    /**
     * The two clickable views are kept so unbind can remove their listeners.
     */
    private View view2131296957;
    private View view2131296958;

    @UiThread
    public ExhibitDetailActivity_ViewBinding(ExhibitDetailActivity target) {
        // Uses the window's decor view as the root, so lookups cover the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExhibitDetailActivity_ViewBinding(final ExhibitDetailActivity target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
        target.exhibitDetailRoot = Utils.findRequiredViewAsType(source, R.id.exhibit_detail_root, "field 'exhibitDetailRoot'", AutoLinearLayout.class);
        // The quoted text names the field and method, and it goes into the error raised if the
        // view is missing.
        View view = Utils.findRequiredView(source, R.id.tv_bottom_im, "field 'mTextIM' and method 'onIM'");
        target.mTextIM = Utils.castView(view, R.id.tv_bottom_im, "field 'mTextIM'", TextView.class);
        view2131296957 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onIM(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bottom_invite, "field 'mTextInvite' and method 'onInvite'");
        target.mTextInvite = Utils.castView(view, R.id.tv_bottom_invite, "field 'mTextInvite'", TextView.class);
        view2131296958 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onInvite(clicked);
            }
        });

        // The title string is read from the source view's resources, not from the activity's.
        Resources res = source.getContext().getResources();
        target.mTitleName = res.getString(R.string.title_exhibit_detail);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExhibitDetailActivity target = this.target;
        // A second unbind finds target already null and throws rather than touching cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mWebView = null;
        target.exhibitDetailRoot = null;
        target.mTextIM = null;
        target.mTextInvite = null;

        view2131296957.setOnClickListener(null);
        view2131296957 = null;
        view2131296958.setOnClickListener(null);
        view2131296958 = null;
    }
}
