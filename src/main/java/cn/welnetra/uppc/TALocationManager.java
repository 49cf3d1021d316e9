/*
 * Drives ultrasonic positioning from start to stop. start launches a recorder thread that fills an
 * AudioBuffer with blocks read from asset files and an UppcThread that consumes the buffer.
 * Results come back as what-0 messages to a main-looper Handler, which turns each one into a
 * TALocation through CoordinatesManager, or raw metres when isDebug is set. A single static
 * instance is kept. init replaces it, and unInit or destroy stops it and clears the static caches.
 * The outcome of the configuration load reaches the listener through the two onLoad callbacks at
 * the end.
 */
package cn.welnetra.uppc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.welnetra.uppc.audio.AudioBuffer;
import cn.welnetra.uppc.audio.FileRecorder;
import cn.welnetra.uppc.audio.IRecorder;
import cn.welnetra.uppc.inner.CoordinatesManager;
import cn.welnetra.uppc.inner.ICoordinatesManagerListener;
import cn.welnetra.uppc.inner.UppcCoords;
import cn.welnetra.uppc.inner.Variance;
import cn.welnetra.uppc.lib.UppcLib;
import cn.welnetra.uppc.threads.UppcThread;

/**
 * 超声波定位入口：录音线程把音频块放入AudioBuffer，UppcThread交给算法库，
 * 结果经Handler由CoordinatesManager换算后回调TALocationListener。
 */
public class TALocationManager implements ICoordinatesManagerListener {

    private static final String TAG = "uppc-manager";
    private static final String VERSION = "uppc 1.0.2";
    /**
     * 坐标配置服务器 host:port
     */
    public static final String CONSTS_HOST_KEY = "uppc.consts.host";
    /**
     * 资源目录中的音频块，代替麦克风
     */
    public static final String AUDIO_ASSETS_DIR = "uppc";

    /**
     * Replaced by init and cleared by unInit. There is no synchronisation, so these calls are
     * expected on one thread.
     */
    private static TALocationManager sInstance;

    private final Context mContext;
    private final CoordinatesManager mCoordinatesManager;
    private TALocationListener mListener;
    private UppcThread mUppcThread;
    private Thread mRecordThread;
    /**
     * Volatile because the recorder thread polls it in its loop while start, stop and the Handler
     * change or read it on other threads.
     */
    private volatile boolean isRunning = false;
    /**
     * 调试模式下回调算法的原始坐标（米），见DebugActivator
     */
    boolean isDebug = false;

    /**
     * Bound to the main looper, so every listener callback runs on the UI thread whatever thread
     * posted the result.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Results that arrive after stop, or while no listener is set, are dropped rather than
            // queued.
            if (msg.what != 0 || !isRunning || mListener == null) {
                return;
            }
            UppcCoords coords = (UppcCoords) msg.obj;
            // An unusable block is reported as the library's FAILED code, with no location.
            if (!coords.isValid()) {
                mListener.onLocationFailed(UppcLib.UppcInfo.FAILED.getCode());
                return;
            }
            // Debug mode skips the map conversion and reports the algorithm's room-metre
            // coordinates.
            TALocation location = isDebug ? mCoordinatesManager.getDebugLocationWith(coords)
                    : mCoordinatesManager.getLocationWithCoords(coords);
            // Either conversion may return null; such a block produces no callback at all, not
            // even a failure.
            if (location != null) {
                mListener.onLocationUpdated(location);
            }
        }
    };

    private TALocationManager(Context context, String apiKey, String mapId) {
        // The application context is kept so the singleton does not hold on to an Activity.
        mContext = context.getApplicationContext();
        String[] host = System.getProperty(CONSTS_HOST_KEY, "127.0.0.1:8080").split(":");
        mCoordinatesManager = new CoordinatesManager(apiKey, host[0], Integer.parseInt(host[1]), mapId, null);
        // The listener is registered before loading starts, so a result of the load can reach the
        // onLoad callbacks below.
        mCoordinatesManager.setListener(this);
        mCoordinatesManager.loadConstellationCoords(mapId);
    }

    /**
     * 初始化并加载地图mapId的坐标配置，再次调用时替换原来的实例
     */
    public static TALocationManager init(Context context, String apiKey, String mapId) {
        // Stops any previous instance and clears the shared caches before the new instance exists.
        unInit();
        sInstance = new TALocationManager(context, apiKey, mapId);
        return sInstance;
    }

    public static TALocationManager getInstance() {
        return sInstance;
    }

    public static void unInit() {
        if (sInstance != null) {
            sInstance.destroy();
            sInstance = null;
        }
    }

    public static String version() {
        return VERSION;
    }

    public void setLocationListener(TALocationListener listener) {
        mListener = listener;
    }

    public void start() {
        // A second start while running is ignored, so two recorder threads never share the flag.
        if (isRunning) {
            return;
        }
        isRunning = true;
        // Each run gets a fresh buffer, so blocks left from a previous run are not processed.
        final AudioBuffer buffer = new AudioBuffer();
        // Audio comes from files in the assets directory "uppc", not from the microphone.
        final IRecorder recorder = new FileRecorder(mContext.getAssets(), AUDIO_ASSETS_DIR);
        mUppcThread = new UppcThread(mHandler, buffer);
        mRecordThread = new Thread("uppc-recorder") {
            @Override
            public void run() {
                recorder.start();
                while (isRunning) {
                    // Each pass reads exactly as many samples as the buffer wants for one block.
                    buffer.put(recorder.read(buffer.targetBufferSize));
                }
                recorder.stop();
                // wakes UppcThread so that it sees the stop
                buffer.put(new short[0]);
            }
        };
        // The consumer starts first, so it is already waiting when the first block arrives.
        mUppcThread.start();
        mRecordThread.start();
    }

    /**
     * 录音线程读完当前块后结束，UppcThread处理完这一块后结束
     */
    public void stop() {
        if (!isRunning) {
            return;
        }
        isRunning = false;
        // Also clears the consumer's own flag, so it ends after its current block even before the
        // empty wake-up block arrives.
        mUppcThread.isRunning = false;
        // Removes results already posted but not yet handled, so none are delivered after stop.
        mHandler.removeMessages(0);
        Log.i(TAG, "stopped");
    }

    /**
     * 停止定位并清除缓存的坐标
     */
    public void destroy() {
        stop();
        // Both caches are static and shared by all instances, so clearing them here also affects
        // any other manager.
        CoordinatesManager.CACHE_LIST.clear();
        Variance.queue.clear();
    }

    @Override
    public void onLoadConstellationCoordinatesSuccess() {
        if (mListener != null) {
            mListener.onLoadConstellationCoordinatesSuccess();
        }
    }

    @Override
    public void onLoadConstellationCoordinatesFailed(int code) {
        if (mListener != null) {
            mListener.onLoadConstellationCoordinatesFailed(code);
        }
    }
}
