// Stand-in for the BGAQRCode library's scanner view (cn.bingoogolapple.qrcode.core.QRCodeView).
// There is no camera: the "camera" is the image file named by the system property
// "qrcode.scan.image". startCamera reports an open-camera error when no file is named; while
// spotting, the file is decoded on a worker thread and the Delegate hears the text on the main
// thread, after which spotting stops. An unreadable file is reported as a null text; when
// spotting starts again the file is read a second later, as a camera would offer the next frame.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {
    public static final String SCAN_IMAGE_PROPERTY = "qrcode.scan.image";
    private static final long RETRY_MS = 1000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Delegate delegate;
    private boolean cameraOpen;
    private boolean spotting;
    private boolean decoding;
    private boolean unreadable;

    private final Runnable spotTask = new Runnable() {
        @Override
        public void run() {
            if (decoding) {
                return;
            }
            decoding = true;
            final String path = System.getProperty(SCAN_IMAGE_PROPERTY);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String result = path == null ? null : decode(path);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onDecoded(result);
                        }
                    });
                }
            }, "qrcode-spot").start();
        }
    };

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Decodes the image file at path; null when it holds no readable code. */
    protected abstract String decode(String path);

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        if (System.getProperty(SCAN_IMAGE_PROPERTY) == null) {
            if (delegate != null) {
                delegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        cameraOpen = true;
        if (spotting) {
            spot(0);
        }
    }

    public void stopCamera() {
        stopSpot();
        cameraOpen = false;
    }

    public void startSpot() {
        if (spotting) {
            return;
        }
        spotting = true;
        if (cameraOpen) {
            spot(unreadable ? RETRY_MS : 0);
        }
    }

    private void spot(long delayMs) {
        mainHandler.removeCallbacks(spotTask);
        mainHandler.postDelayed(spotTask, delayMs);
    }

    public void startSpotAndShowRect() {
        startSpot();
    }

    public void stopSpot() {
        spotting = false;
        mainHandler.removeCallbacks(spotTask);
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    private void onDecoded(String result) {
        decoding = false;
        if (!spotting || !cameraOpen) {
            return;
        }
        unreadable = result == null;
        spotting = false;
        if (delegate != null) {
            delegate.onScanQRCodeSuccess(result);
        }
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }
}
