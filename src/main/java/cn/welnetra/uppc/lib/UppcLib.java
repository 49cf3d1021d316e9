/*
 * Loads the native "uppc" library when the class initializes and exposes its instance methods
 * through static wrappers that all call one private singleton. A caller sets the constant
 * coordinates once, feeds blocks of 16-bit samples, and reads back position, block number, device
 * id and SNRs after each feed. The wrappers for feeding and status log the native integer result
 * through UppcInfo, which maps known codes to labelled constants.
 */
package cn.welnetra.uppc.lib;

import android.util.Log;

public class UppcLib {

    private static final String TAG = "UppcLib";

    /**
     * using static block or OnCreate with activity.
     */
    static {
        // load the native uppc library.
        System.loadLibrary("uppc");
    }

    /**
     * Static initializers run in textual order, so the library is already loaded when this
     * instance is built; the native methods are instance methods, so every static wrapper needs
     * it.
     */
    private static final UppcLib self = new UppcLib();

    private UppcLib() {
    }

    public static void static_Set_ConstCoords(double[][] coords) {
        self.setConstCoords(coords);
    }

    public static boolean static_Feed_Data(short[] samples) {
        // Returns true only for code 0; every other code returns false, including positive
        // progress codes such as 5 (POSITIONING_SUCCEED).
        int ret = self.feedData(samples);
        // UppcInfo.of maps any unknown code to FAILED, so a native result such as -2 is logged as
        // code=-1, not as -2.
        Log.i(TAG, UppcInfo.of(ret).toString());
        return ret == 0;
    }

    public static int[] static_Get_Device_Id() {
        return self.getDeviceId();
    }

    public static int static_Get_Block_Num() {
        return self.getBlockNum();
    }

    public static double[] static_Get_Position() {
        return self.getPosition();
    }

    public static double[] static_Get_RangeSNRs() {
        return self.getRangeSNRs();
    }

    public static int static_Get_Status() {
        // The raw code is returned unchanged even when the log shows a mapped FAILED.
        int ret = self.getStatus();
        Log.i(TAG, UppcInfo.of(ret).toString());
        return ret;
    }

    public static void static_Set_Distance(double distance) {
        self.setDistance(distance);
    }

    public static double static_Get_Distance() {
        return self.getDistance();
    }

    public static void static_Set_SNR(double snr) {
        self.setSNR(snr);
    }

    public static double static_Get_SNR() {
        return self.getSNR();
    }

    public native void setConstCoords(double[][] coords);

    public native int feedData(short[] samples);

    public native int[] getDeviceId();

    public native double[] getRangeSNRs();

    public native int[] getRangeDelays();

    public native int getBlockNum();

    public native double[] getPosition();

    public native int getStatus();

    public native void setDistance(double distance);

    public native void setSNR(double snr);

    public native double getDistance();

    public native double getSNR();

    /**
     * Pairs each native result code with a log label: 0 and negative codes are outcomes, and 1 to
     * 5 name successive processing stages.
     */
    public enum UppcInfo {
        /** success */
        SUCCESS(0, "UppcLib success"),
        /** positioning failed */
        FAILED(-1, "Failed when do positioning"),
        /** id decoding failed */
        ERROR(-3, "Error when decoding id"),
        /** initialized */
        INITIALIZED(1, "INITIALIZED"),
        /** audio data loaded */
        DATA_LOADED(2, "DataLoaded"),
        /** find block number */
        BLOCK_NUMBER_FOUND(3, "BlockNumberFound"),
        /** decode id */
        ID_DECODED(4, "IdDecoded"),
        /** positioning completed */
        POSITIONING_SUCCEED(5, "PositioningSucceed");

        final int code;
        final String info;

        UppcInfo(int value, String locInfo) {
            code = value;
            info = locInfo;
        }

        public int getCode() {
            return code;
        }

        /**
         * Compares against each constant's code in declaration order and falls back to FAILED for
         * any code not listed.
         */
        public static UppcInfo of(int value) {
            return value == SUCCESS.code ? SUCCESS
                : value == FAILED.code ? FAILED
                    : value == ERROR.code ? ERROR
                        : value == INITIALIZED.code ? INITIALIZED
                            : value == DATA_LOADED.code ? DATA_LOADED
                                : value == BLOCK_NUMBER_FOUND.code ? BLOCK_NUMBER_FOUND
                                    : value == ID_DECODED.code ? ID_DECODED
                                        : value == POSITIONING_SUCCEED.code ? POSITIONING_SUCCEED
                                            : FAILED;
        }

        /**
         * Produces for example "(UppcInfo:code=0, info=UppcLib success)".
         */
        @Override
        public String toString() {
            return new StringBuilder("(UppcInfo:code=").append(code).append(", info=").append(info)
                .append(")")
                .toString();
        }
    }
}
