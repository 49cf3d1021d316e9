package com.brivomex.fashionshow.publicaudience.base;

import com.brivomex.fashionshow.baselib.base.BaseActivity;

/**
 * The app's screens: the library screen with its toolbar, subtitle, toasts and progress.
 */
public class EFBaseActivity extends BaseActivity {
}
