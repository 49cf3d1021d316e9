package com.brivomex.fashionshow.publicaudience.main.view;

import android.content.Intent;
import android.os.Bundle;

import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.base.EFBaseActivity;
import com.brivomex.fashionshow.publicaudience.utils.ExitListenerImpl;

/**
 * 主页
 */
public class MainActivity extends EFBaseActivity {

    private String mExhId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mExhId = getIntent().getStringExtra("exhid");
        handleLoginOut(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleLoginOut(intent);
    }

    /**
     * The settings screen logs out by starting this screen with the "loginOut" extra.
     */
    private void handleLoginOut(Intent intent) {
        if (intent.getBooleanExtra("loginOut", false)) {
            new ExitListenerImpl().onExit(this);
        }
    }
}
