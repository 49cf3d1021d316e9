/*
 * Plays back recorded audio from text assets as if it were a live recorder, where each file in an
 * asset directory holds one 16-bit sample per line. start lists the directory and opens the first
 * file. read fills fixed-size arrays from the current file and moves to the next file when it is
 * used up, wrapping to the first after the last. stop logs progress and closes the reader. start
 * must run before read or stop, since both use the file list and reader it sets.
 */
package cn.welnetra.uppc.audio;

import android.annotation.TargetApi;
import android.content.res.AssetManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.ref.WeakReference;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class FileRecorder implements IRecorder {

    private static final String TAG = "FileRecorder";

    private final String dirName;

    private final WeakReference<AssetManager> managerWeakReference;

    private String[] fileList;

    private int currentFileIndex;

    private LineNumberReader lineNumberReader;

    private long totalLineNumber;

    public FileRecorder(
            @NonNull AssetManager assetManager,
            @NonNull String dirName) {
        this.dirName = dirName;
        this.managerWeakReference = new WeakReference<>(assetManager);
    }

    /**
     * Opens the file at currentFileIndex twice. The first pass reads it to the end only to count
     * its lines into totalLineNumber, and the second reader is the one kept for read. An index
     * past the end is reset to 0, so after the last file playback starts over.
     */
    private void findTotalAndReader(AssetManager assetManager) throws IOException {
        if (this.currentFileIndex >= this.fileList.length) {
            Log.i(TAG, "重置音频数据文件序号为0");
            this.currentFileIndex = 0;
        }
        String fileName = dirName + File.separator + fileList[this.currentFileIndex];
        Log.i(TAG, "开始读取音频文件：" + fileName);
        LineNumberReader totalLineNumberReader = new LineNumberReader(
                new InputStreamReader(assetManager.open(fileName))
        );
        String lineInfo = totalLineNumberReader.readLine();
        while (lineInfo != null) {
            lineInfo = totalLineNumberReader.readLine();
        }
        this.totalLineNumber = totalLineNumberReader.getLineNumber();
        totalLineNumberReader.close();
        Log.i(TAG, "总行数：" + this.totalLineNumber);

        this.lineNumberReader = new LineNumberReader(
                new InputStreamReader(assetManager.open(fileName))
        );
    }

    @Override
    public void start() {
        try {
            AssetManager assetManager = this.managerWeakReference.get();
            this.fileList = assetManager.list(this.dirName);
            this.currentFileIndex = 0;
            this.findTotalAndReader(assetManager);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public short[] read(int n) {
        short[] buffer = new short[n];
        try {
            AssetManager currentManager = this.managerWeakReference.get();
            // Once as many lines as the file holds have been read, the call switches files before
            // reading, so one call never mixes samples from two files. Example: a 5-line file read
            // with n = 3 gives 3 samples, then 2, then the third call opens the next file.
            if (this.lineNumberReader.getLineNumber() >= this.totalLineNumber) {
                this.lineNumberReader.close();
                this.currentFileIndex++;
                this.findTotalAndReader(currentManager);
            }
            String lineInfo;
            int index = 0;
            // If the file runs out before the buffer is full, the remaining slots stay 0. A line
            // is read only when there is a slot for it, so a full buffer leaves it for the next
            // call.
            while ((index < buffer.length) && (this.lineNumberReader.getLineNumber() < this.totalLineNumber)
                    && ((lineInfo = this.lineNumberReader.readLine()) != null)) {
                buffer[index] = Short.parseShort(lineInfo);
                index++;
            }
            // Each call pauses 300 ms after filling, which paces callers that loop on read.
            Thread.sleep(300L);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return buffer;
    }

    @Override
    public void stop() {
        try {
            // With the count at zero, a later read sees the current file as used up and moves on
            // through findTotalAndReader.
            this.totalLineNumber = 0;
            String fileName = dirName + File.separator + fileList[this.currentFileIndex];
            Log.i(TAG, "音频文件：" + fileName + ", 已读取：" + this.lineNumberReader.getLineNumber());
            this.lineNumberReader.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
