// Stand-in for the EaseUI base screen (com.hyphenate.easeui.ui.EaseBaseActivity): a plain
// AppCompatActivity under the app's moblib screens.
package com.hyphenate.easeui.ui;

import android.support.v7.app.AppCompatActivity;

public class EaseBaseActivity extends AppCompatActivity {
}
