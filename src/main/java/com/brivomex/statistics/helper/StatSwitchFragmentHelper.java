package com.brivomex.statistics.helper;

import com.brivomex.statistics.StatAgent;

/**
 * Page statistics of a fragment that is switched by show/hide: the page starts when it is resumed
 * or shown and ends when it is paused or hidden.
 */
public class StatSwitchFragmentHelper {

    private final String mPageName;
    private boolean mHidden;

    public StatSwitchFragmentHelper(String pageName) {
        mPageName = pageName;
    }

    public void onResume() {
        if (!mHidden) {
            StatAgent.getInstance().onPageStart(mPageName);
        }
    }

    public void onPause() {
        if (!mHidden) {
            StatAgent.getInstance().onPageEnd(mPageName);
        }
    }

    public void onHiddenChanged(boolean hidden) {
        if (hidden == mHidden) {
            return;
        }
        mHidden = hidden;
        if (hidden) {
            StatAgent.getInstance().onPageEnd(mPageName);
        } else {
            StatAgent.getInstance().onPageStart(mPageName);
        }
    }
}
