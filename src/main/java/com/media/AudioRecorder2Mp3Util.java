/*
 * Records microphone audio as AAC in an MPEG-4 container, written straight to mp3Path; rawPath is
 * used only by cleanFile. Call startRecording, then stopRecordingAndConvertFile, then close. The
 * first two report failure by returning false rather than throwing.
 */
package com.media;

import android.media.MediaRecorder;

import java.io.File;

/**
 * 录音: 先录到 rawPath, 停止时得到 mp3Path 的音频文件
 */
public class AudioRecorder2Mp3Util {
    private final String rawPath;
    private final String mp3Path;
    private MediaRecorder recorder;

    public AudioRecorder2Mp3Util(String rawPath, String mp3Path) {
        this.rawPath = rawPath;
        this.mp3Path = mp3Path;
    }

    public boolean startRecording() {
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(mp3Path);
            recorder.prepare();
            recorder.start();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean stopRecordingAndConvertFile() {
        if (recorder == null) {
            return false;
        }
        try {
            // MediaRecorder.stop throws if no valid audio was captured, for example when it is
            // called right after start; that case returns false.
            recorder.stop();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** 1: 删原始录音, 2: 删 mp3, 3: 都删 */
    public void cleanFile(int cleanFlag) {
        // cleanFlag is a bit mask: 1 removes rawPath, 2 removes mp3Path, and 3 (1|2) removes both.
        // Failed deletes are ignored.
        if ((cleanFlag & 1) != 0) {
            new File(rawPath).delete();
        }
        if ((cleanFlag & 2) != 0) {
            new File(mp3Path).delete();
        }
    }

    public void close() {
        if (recorder != null) {
            recorder.release();
            // Nulling recorder makes a later stop return false and a repeated close do nothing.
            recorder = null;
        }
    }
}
