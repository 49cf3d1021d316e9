/*
 * Base activity that wraps each screen's layout in a shared frame: a toolbar, a subtitle bar, a
 * content area and an empty-state view. setContentView must run first, because every other method
 * uses the views it looks up. The toolbar holds either a title or one custom view at a time, and
 * the subtitle bar holds either the built-in TextView or one custom view. The progress dialog is
 * created on first use and reused afterwards.
 */
package com.brivomex.fashionshow.baselib.base;

import android.app.ProgressDialog;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivomex.fashionshow.baselib.R;
import com.brivomex.fashionshow.baselib.widget.EFEmptyView;

/**
 * A screen with a toolbar (navigation icon, title or custom view), a subtitle bar below it, the
 * screen's own layout with a loading / no-data / network-error view over it, toasts and a progress
 * dialog.
 */
public class BaseActivity extends AppCompatActivity {

    private View mRootView;
    private Toolbar mToolbar;
    private FrameLayout mSubTitleBar;
    private TextView mSubTitle;
    private View mToolbarView;
    private EFEmptyView mEmptyView;
    private ProgressDialog mProgressDialog;

    /**
     * Sets the shared frame as the real content and inflates the given layout inside it, so
     * subclasses call setContentView as usual but get the toolbar and overlays too.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_base);
        mRootView = findViewById(R.id.base_root);
        mToolbar = findViewById(R.id.base_toolbar);
        mSubTitleBar = findViewById(R.id.base_subtitle_bar);
        mSubTitle = findViewById(R.id.base_subtitle);
        mEmptyView = findViewById(R.id.base_empty_view);
        // The screen's layout is attached to base_content, not to the window root.
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.base_content), true);
    }

    public Toolbar initToolbar(int navIconRes, String title, boolean showNavIcon) {
        // Removes any custom toolbar view, so a title and a custom view are never shown together.
        setToolbarView(null, false);
        mToolbar.setTitle(title);
        return setNavIcon(navIconRes, showNavIcon);
    }

    public Toolbar initToolbar(int navIconRes, View view, boolean showNavIcon) {
        return initToolbar(navIconRes, view, showNavIcon, false);
    }

    /**
     * fillToolbar: the view takes the whole toolbar width.
     */
    public Toolbar initToolbar(int navIconRes, View view, boolean showNavIcon, boolean fillToolbar) {
        // Clears the title so it does not show beside the custom view.
        mToolbar.setTitle(null);
        setToolbarView(view, fillToolbar);
        return setNavIcon(navIconRes, showNavIcon);
    }

    private void setToolbarView(View view, boolean fill) {
        mToolbar.setVisibility(View.VISIBLE);
        if (mToolbarView != null) {
            // Only the view added by this class is removed; other toolbar children stay.
            mToolbar.removeView(mToolbarView);
        }
        mToolbarView = view;
        if (view != null) {
            if (fill) {
                // Full-width views need the default start and end insets removed, otherwise they
                // would be padded from the toolbar edges.
                mToolbar.setContentInsetsAbsolute(0, 0);
            }
            // Fill uses the whole width, otherwise the view is only as wide as its content; the
            // height always matches the toolbar.
            mToolbar.addView(view, new Toolbar.LayoutParams(fill ? ViewGroup.LayoutParams.MATCH_PARENT
                    : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private Toolbar setNavIcon(int navIconRes, boolean show) {
        // A resource id of 0 hides the icon even when show is true.
        if (show && navIconRes != 0) {
            mToolbar.setNavigationIcon(navIconRes);
        } else {
            mToolbar.setNavigationIcon(null);
        }
        return mToolbar;
    }

    public void initSubTitleName(String title) {
        mSubTitleBar.setVisibility(View.VISIBLE);
        // Clears any custom view and puts the built-in subtitle TextView back before setting its
        // text.
        mSubTitleBar.removeAllViews();
        mSubTitleBar.addView(mSubTitle);
        mSubTitle.setText(title);
    }

    public void initSubTitleName(View view) {
        mSubTitleBar.setVisibility(View.VISIBLE);
        mSubTitleBar.removeAllViews();
        // Replaces whatever the bar held, including the built-in subtitle, which the text overload
        // puts back.
        mSubTitleBar.addView(view);
    }

    /**
     * A subtitle too long for the bar scrolls.
     */
    public void setToolBarScroll() {
        mSubTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 makes the marquee repeat indefinitely.
        mSubTitle.setMarqueeRepeatLimit(-1);
        // A TextView marquee only runs while the view is selected or focused.
        mSubTitle.setSelected(true);
    }

    /**
     * Colours the toolbar and the status bar.
     */
    public void initThemeColor(int toolbarColor, int statusBarColor) {
        mToolbar.setBackgroundColor(toolbarColor);
        // The status bar colour can only be set from API 21; on older devices only the toolbar is
        // coloured.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(statusBarColor);
        }
    }

    /**
     * The screen's root: toolbar, subtitle bar and content.
     */
    public View getRootView() {
        return mRootView;
    }

    public void showLoadingView() {
        mEmptyView.showLoading();
    }

    public void showNoneDataView() {
        mEmptyView.showNoneData();
    }

    /**
     * The error view; a click on it calls listener.
     */
    public void showNetErrorView(View.OnClickListener listener) {
        mEmptyView.showNetworkError(listener);
    }

    public void hiddenEmptyView() {
        mEmptyView.hidden();
    }

    public void hiddenToolBar() {
        mToolbar.setVisibility(View.GONE);
        mSubTitleBar.setVisibility(View.GONE);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void startProgressDialog(String msg) {
        // Created once and reused, so repeated calls only change the message.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    public void stopProgressDialog() {
        // Dismisses only a dialog that is showing; a call before any start does nothing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
