/*
 * Runs the positioning loop on its own thread: run first builds eight 3-D reference points from
 * the static layout settings and hands them to UppcLib, then repeatedly takes a sample block from
 * the AudioBuffer, feeds it and posts the resulting position, block number and hex device id to
 * the Handler. The static fields are shared by every instance and are read only when run starts,
 * so they must be set before start. Clearing isRunning ends the loop after the current block,
 * followed by one final take(true) call on the buffer.
 */
package cn.welnetra.uppc.threads;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.welnetra.uppc.audio.AudioBuffer;
import cn.welnetra.uppc.inner.UppcCoords;
import cn.welnetra.uppc.lib.UppcLib;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class UppcThread extends Thread {

    private static final String TAG = "uppc-thread";

    private static final int DEFAULT_TYPE = 1;

    private static final double DEFAULT_RADIUS = 3.0;

    private static final double DEFAULT_HEIGHT = 31.0;

    /**
     * Chooses the layout in initUppc: 0 uses coords as given, 1 a full ring, 2 a ring with
     * alternating radii; any other value leaves all points at the origin apart from the z offset
     * on point 0.
     */
    public static int uppcType = DEFAULT_TYPE;

    public static double radius = DEFAULT_RADIUS;

    public static double height = DEFAULT_HEIGHT;

    /**
     * Only used when uppcType is 0; rows are x, y and z and the eight columns are the points.
     */
    public static double[][] coords = new double[3][8];

    private AudioBuffer mBuffer = null;

    private Handler mMessageHandler = null;

    private Context context = null;

    /**
     * Volatile so that a stop requested from another thread is seen by the loop; it is checked
     * only between blocks.
     */
    public volatile boolean isRunning = false;

    public UppcThread(Handler handler, AudioBuffer buffer) {
        mMessageHandler = handler;
        mBuffer = buffer;
        isRunning = true;
    }

    @Override
    public void run() {
        initUppc(uppcType);
        while (isRunning) {
            short[] samples = mBuffer.take(false);
            long startTime = System.currentTimeMillis();
            feedData(samples);
            Log.d(TAG, "算法用时(ms)：" + (System.currentTimeMillis() - startTime));
        }
        mBuffer.take(true);
    }

    /**
     * The feed's boolean result is not checked, so position, block number and id are read and
     * posted after every block whatever the native code returned.
     */
    private void feedData(short[] samples) {
        UppcLib.static_Feed_Data(samples);

        double[] position = UppcLib.static_Get_Position();
        int blockNum = UppcLib.static_Get_Block_Num();
        int[] deviceId = UppcLib.static_Get_Device_Id();
        // Each int is appended in hex without padding, so {1, 0xab} becomes "1ab"; the length
        // argument is only the initial capacity.
        StringBuilder idBuilder = new StringBuilder(deviceId.length);
        for (int i = 0; i < deviceId.length; i++) {
            idBuilder.append(Integer.toHexString(deviceId[i]));
        }

        // Assumes the position array holds at least three values.
        Log.i(TAG, "定位坐标：" + String.format(Locale.getDefault(), "x=%.3f, y=%.3f, z=%.3f", position[0], position[1], position[2]));

        // what 0 marks a position update; obj carries the UppcCoords built from this block.
        Message msg = Message.obtain();
        msg.what = 0;
        msg.obj = new UppcCoords(position, blockNum, idBuilder.toString());
        mMessageHandler.sendMessage(msg);
    }

    private void initUppc(int type) {
        double[][] constCoords = new double[3][8];
        if (type == 0) {
            // Copies the three row references, so the array passed down shares its rows with the
            // static coords; this branch returns before the z offset below.
            System.arraycopy(coords, 0, constCoords, 0, coords.length);
            UppcLib.static_Set_ConstCoords(constCoords);
            return;
        }
        else if (type == 1) {
            // Points 0 and 7 sit at the centre and points 1 to 6 lie on a circle at 60 degree
            // steps from phi 0; with radius 3, point 1 is (3, 0, 0) and point 2 is (1.5, 2.598,
            // 0).
            double[] radii = new double[] { .0000, radius, radius, radius, radius, radius, radius, .0000 };
            for (int k = 0; k < 8; k++) {
                double phi = (k - 1) * (Math.PI / 3.0);
                constCoords[0][k] = radii[k] * Math.cos(phi);
                constCoords[1][k] = radii[k] * Math.sin(phi);
                constCoords[2][k] = .0;
            }
        }
        else if (type == 2) {
            // Even-numbered ring points get half the radius; with radius 3, point 2 is at 1.5 and
            // 60 degrees, giving (0.75, 1.299, 0).
            double[] radii = new double[] { .0000, radius, radius * .5, radius, radius * .5, radius, radius * .5, .0000 };
            for (int k = 0; k < 8; k++) {
                double phi = (k - 1) * (Math.PI / 3.0);
                constCoords[0][k] = radii[k] * Math.cos(phi);
                constCoords[1][k] = radii[k] * Math.sin(phi);
                constCoords[2][k] = .0;
            }
        }
        // Points 0 and 7 both start at the origin, so this raises point 0 by 0.002 in z to make
        // the two differ.
        constCoords[2][0] += .0020;
        UppcLib.static_Set_ConstCoords(constCoords);
    }

    /**
     * Writes the samples as decimal text, one per line joined by CRLF with no trailing line break,
     * to a file named Audio_ plus the current millis in the app's external files directory;
     * setContext must be called first.
     */
    private void writeBufferToDisk(short[] samples) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < samples.length; i++) {
            sb.append(samples[i]);
            if (i != samples.length - 1) {
                sb.append("\r\n");
            }
        }

        try {
            String audioFileStr = context.getExternalFilesDir(null).getAbsolutePath() + "/Audio_" + System.currentTimeMillis();
            FileOutputStream fos = new FileOutputStream(audioFileStr);
            try {
                fos.write(sb.toString().getBytes());
            } finally {
                // The stream is closed even when write throws; an IOException from opening or
                // writing is logged and not rethrown.
                fos.close();
            }
            Log.w(TAG, "wrote audio byte array to " + audioFileStr);
        }
        catch (IOException ioe) {
            Log.e(TAG, ioe.toString());
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

}
