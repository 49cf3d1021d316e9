// Stand-in for youth Banner 1.x's com.youth.banner.Banner (not served by Maven Central): the
// home page's image carousel view. First-commit code only binds it by type, so it is a plain
// container until the home tab uses its members.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
