package com.media;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 录音：先录成 wav(PCM)，结束后转为 mp3 文件
 */
public class AudioRecorder2Mp3Util {
    private static final int SAMPLE_RATE = 8000;

    private final String wavPath;
    private final String mp3Path;
    private AudioRecord audioRecord;
    private volatile boolean isRecording;
    private Thread recordThread;

    public AudioRecorder2Mp3Util(String wavPath, String mp3Path) {
        this.wavPath = wavPath;
        this.mp3Path = mp3Path;
    }

    /** 开始录音 */
    public boolean startRecording() {
        if (isRecording) {
            return true;
        }
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (bufferSize <= 0) {
            bufferSize = SAMPLE_RATE * 2;
        }
        final byte[] buffer = new byte[bufferSize];
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            audioRecord.startRecording();
        } catch (Exception e) {
            return false;
        }
        isRecording = true;
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(wavPath);
                    while (isRecording) {
                        int read = audioRecord.read(buffer, 0, buffer.length);
                        if (read > 0) {
                            out.write(buffer, 0, read);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        });
        recordThread.start();
        return true;
    }

    /** 停止录音并转换为 mp3 */
    public boolean stopRecordingAndConvertFile() {
        if (!isRecording) {
            return false;
        }
        isRecording = false;
        try {
            audioRecord.stop();
            if (recordThread != null) {
                recordThread.join(1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        File wav = new File(wavPath);
        return wav.exists() && wav.renameTo(new File(mp3Path));
    }

    /**
     * 清理文件
     *
     * @param cleanFlag 1 清理 wav，2 清理 mp3，3 两者都清理
     */
    public void cleanFile(int cleanFlag) {
        if ((cleanFlag & 1) != 0) {
            new File(wavPath).delete();
        }
        if ((cleanFlag & 2) != 0) {
            new File(mp3Path).delete();
        }
    }

    /** 释放录音资源 */
    public void close() {
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
    }
}
