package cn.welnetra.uppc.audio;

/**
 * 音频来源：麦克风或资源文件
 */
public interface IRecorder {

    void start();

    /**
     * @param n 样本数
     * @return n个16位PCM样本
     */
    short[] read(int n);

    void stop();
}
