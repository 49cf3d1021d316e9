/*
 * Hands the latest array of audio samples from a writer to readers through one slot guarded by one
 * lock: put replaces the slot and wakes waiters, and take marks it consumed and returns it.
 */
package cn.welnetra.uppc.audio;

/**
 * 音频缓冲器
 */
public class AudioBuffer {

    /**
     * 同步锁
     */
    private final Object lock = new Object();

    private short[] mBuffer;

    /**
     * 期望缓冲器容量
     */
    public int targetBufferSize = 16384;

    /**
     * 缓冲器是否为空
     */
    private boolean empty = true;

    /**
     * 取走当前的缓冲器内容
     * @param nonBlocking 为true时，没有缓冲器的内容也不等待
     * @return 缓冲器的内容
     */
    public short[] take(boolean nonBlocking) {
        synchronized (lock) {
            // A blocking take waits until put clears empty, and an interrupt does not end the wait
            // because the loop simply checks again. A non-blocking take returns whatever the slot
            // holds, which is null before the first put.
            if (empty && !nonBlocking) {
                do {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        // Do nothing
                    }
                } while (empty);
            }
            empty = true;
            return mBuffer;
        }
    }

    /**
     * 放入原始的音频数据，并唤醒等待的读取方
     * @param buffer 原始的音频数据
     */
    public void put(short[] buffer) {
        synchronized (lock) {
            mBuffer = buffer;
            empty = false;
            lock.notifyAll();
        }
    }

}
