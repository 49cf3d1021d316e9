/*
 * A TimerTask whose run does nothing; onDestroy stops further scheduled runs through cancel.
 */
package com.brivomex.fashionshow.publicaudience.utils.timer;

import java.util.TimerTask;

/**
 * 页面的定时任务，页面销毁时 onDestroy 取消
 */
public class EFTimerTask extends TimerTask {

    @Override
    public void run() {
    }

    public void onDestroy() {
        cancel();
    }
}
