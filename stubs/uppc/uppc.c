/*
 * Stand-in for libuppc.so, the native ultrasonic positioning library behind
 * cn.welnetra.uppc.lib.UppcLib. A plain, deterministic stand-in for the algorithm:
 * a block is read as a header (block number, device id high word, device id low word) and a
 * payload; trailing zeros are silence. The payload is cut into one segment per constellation
 * point; a segment whose energy is at least SNR times the mean segment energy is heard, and the
 * position is the energy-weighted centre of the heard points.
 * Status codes are those UppcLib.UppcInfo names.
 */
#include <jni.h>
#include <math.h>
#include <string.h>

#define N 8
#define SUCCESS 0
#define FAILED (-1)
#define ERROR (-3)
#define INITIALIZED 1

static double consts[3][N];
static double position[3];
static double snrs[N];
static int delays[N];
static int ids[2];
static int block_num;
static int status = FAILED;
static double snr, distance;

JNIEXPORT void JNICALL Java_cn_welnetra_uppc_lib_UppcLib_setConstCoords(JNIEnv *env, jobject self, jobjectArray rows) {
    memset(consts, 0, sizeof consts);
    for (int r = 0; r < 3 && r < (*env)->GetArrayLength(env, rows); r++) {
        jdoubleArray row = (*env)->GetObjectArrayElement(env, rows, r);
        jsize n = (*env)->GetArrayLength(env, row);
        (*env)->GetDoubleArrayRegion(env, row, 0, n < N ? n : N, consts[r]);
    }
    status = INITIALIZED;
}

JNIEXPORT jint JNICALL Java_cn_welnetra_uppc_lib_UppcLib_feedData(JNIEnv *env, jobject self, jshortArray data) {
    jsize len = (*env)->GetArrayLength(env, data);
    jshort *pcm = (*env)->GetShortArrayElements(env, data, NULL);
    int end = len;
    while (end > 0 && pcm[end - 1] == 0) end--;
    memset(position, 0, sizeof position);
    memset(snrs, 0, sizeof snrs);
    memset(delays, 0, sizeof delays);
    block_num = len > 0 ? (unsigned short) pcm[0] : 0;
    ids[0] = len > 1 ? (unsigned short) pcm[1] : 0;
    ids[1] = len > 2 ? (unsigned short) pcm[2] : 0;
    int seg = (end - 3) / N;
    double energy[N], total = 0, heard = 0;
    for (int k = 0; k < N; k++) {
        energy[k] = 0;
        int peak = 0;
        for (int i = 0; i < seg; i++) {
            double s = pcm[3 + k * seg + i];
            energy[k] += s * s;
            if (fabs(s) > peak) { peak = (int) fabs(s); delays[k] = i; }
        }
        total += energy[k];
    }
    (*env)->ReleaseShortArrayElements(env, data, pcm, JNI_ABORT);
    if (seg < 1 || total == 0) return status = FAILED;
    if (ids[0] == 0 && ids[1] == 0) return status = ERROR;
    for (int k = 0; k < N; k++) {
        snrs[k] = energy[k] * N / total;
        if (snrs[k] < snr) continue;
        heard += energy[k];
        for (int a = 0; a < 3; a++) position[a] += energy[k] * consts[a][k];
    }
    if (heard == 0) return status = FAILED;
    for (int a = 0; a < 3; a++) position[a] /= heard;
    distance = hypot(position[0], position[1]);
    return status = SUCCESS;
}

static jdoubleArray doubles(JNIEnv *env, const double *v, int n) {
    jdoubleArray a = (*env)->NewDoubleArray(env, n);
    (*env)->SetDoubleArrayRegion(env, a, 0, n, v);
    return a;
}

static jintArray ints(JNIEnv *env, const int *v, int n) {
    jintArray a = (*env)->NewIntArray(env, n);
    (*env)->SetIntArrayRegion(env, a, 0, n, (const jint *) v);
    return a;
}

JNIEXPORT jintArray JNICALL Java_cn_welnetra_uppc_lib_UppcLib_getDeviceId(JNIEnv *env, jobject self) { return ints(env, ids, 2); }
JNIEXPORT jdoubleArray JNICALL Java_cn_welnetra_uppc_lib_UppcLib_getRangeSNRs(JNIEnv *env, jobject self) { return doubles(env, snrs, N); }
JNIEXPORT jintArray JNICALL Java_cn_welnetra_uppc_lib_UppcLib_getRangeDelays(JNIEnv *env, jobject self) { return ints(env, delays, N); }
JNIEXPORT jint JNICALL Java_cn_welnetra_uppc_lib_UppcLib_getBlockNum(JNIEnv *env, jobject self) { return block_num; }
JNIEXPORT jdoubleArray JNICALL Java_cn_welnetra_uppc_lib_UppcLib_getPosition(JNIEnv *env, jobject self) { return doubles(env, position, 3); }
JNIEXPORT jint JNICALL Java_cn_welnetra_uppc_lib_UppcLib_getStatus(JNIEnv *env, jobject self) { return status; }
JNIEXPORT void JNICALL Java_cn_welnetra_uppc_lib_UppcLib_setDistance(JNIEnv *env, jobject self, jdouble d) { distance = d; }
JNIEXPORT jdouble JNICALL Java_cn_welnetra_uppc_lib_UppcLib_getDistance(JNIEnv *env, jobject self) { return distance; }
JNIEXPORT void JNICALL Java_cn_welnetra_uppc_lib_UppcLib_setSNR(JNIEnv *env, jobject self, jdouble s) { snr = s; }
JNIEXPORT jdouble JNICALL Java_cn_welnetra_uppc_lib_UppcLib_getSNR(JNIEnv *env, jobject self) { return snr; }
