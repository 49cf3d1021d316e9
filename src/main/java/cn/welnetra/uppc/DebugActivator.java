/*
 * Switches a TALocationManager between raw-metre debug output and normal map output by setting its
 * package-private isDebug flag, then logs the new state under the simple class name of the held
 * context.
 */
package cn.welnetra.uppc;

import android.content.Context;
import android.util.Log;

/**
 * 打开/关闭调试信息：调试模式下每个音频块的原始坐标（米）都回调给监听器
 */
public class DebugActivator {

    private final Context mContext;

    public DebugActivator(Context context) {
        mContext = context;
    }

    public void active(TALocationManager manager, boolean enable) {
        manager.isDebug = enable;
        Log.d("DebugActivator", mContext.getClass().getSimpleName() + " debug " + enable);
    }
}
