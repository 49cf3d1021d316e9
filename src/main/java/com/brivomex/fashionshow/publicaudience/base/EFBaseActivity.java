package com.brivomex.fashionshow.publicaudience.base;

import com.brivomex.fashionshow.baselib.base.BaseActivity;
import com.brivomex.fashionshow.publicaudience.utils.stat.StatHelper;

/**
 * The app's screens: the library screen with its toolbar, subtitle, toasts and progress; each
 * screen's page start and end go to the statistics.
 */
public class EFBaseActivity extends BaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
        StatHelper.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatHelper.onPause(this);
    }
}
