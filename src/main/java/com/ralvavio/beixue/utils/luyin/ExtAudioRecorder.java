package com.ralvavio.beixue.utils.luyin;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.ralvavio.beixue.api.common.GlobalConfig;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Stand-in for the microphone: a low sine tone with a slow swell stands in for the input. The
 * recorded time is real, and stop() writes a real PCM WAV (16-bit mono, 8000 Hz) of that length.
 * Only the uncompressed (WAV) mode is provided.
 */
public class ExtAudioRecorder {

    private static final int SAMPLE_RATE = 8000;
    private static final double TONE_HZ = 220;
    /**
     * 音量消息的间隔（毫秒）
     */
    private static final int LEVEL_INTERVAL = 200;

    public interface RecorderListener {
        void recordFailed(FailRecorder failRecorder);
    }

    private final AuditRecorderConfiguration configuration;
    private String filePath;
    private boolean prepared = false;
    private boolean recording = false;
    private long startTime;

    /**
     * Sends the level of the last interval to the configured handler while recording.
     */
    private final Runnable levelTask = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            long now = sampleCount();
            int peak = 0;
            for (long i = Math.max(0, now - SAMPLE_RATE * LEVEL_INTERVAL / 1000); i < now; i++) {
                peak = Math.max(peak, Math.abs(sample(i)));
            }
            configuration.handler.sendEmptyMessage(Math.min(5, peak * 6 / 32768));
            configuration.handler.postDelayed(this, LEVEL_INTERVAL);
        }
    };

    public ExtAudioRecorder(AuditRecorderConfiguration configuration) {
        this.configuration = configuration;
    }

    public void setOutputFile(String path) {
        filePath = path;
    }

    /**
     * 打开麦克风；没有录音权限时回调 NO_PERMISSION
     */
    public void prepare() {
        if (ContextCompat.checkSelfPermission(GlobalConfig.getContext(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            fail(FailRecorder.FailType.NO_PERMISSION);
            return;
        }
        prepared = true;
    }

    /**
     * 开始录音并定时发送音量消息
     */
    public void start() {
        if (!prepared || recording) {
            return;
        }
        startTime = System.currentTimeMillis();
        recording = true;
        if (configuration.handler != null) {
            configuration.handler.postDelayed(levelTask, LEVEL_INTERVAL);
        }
    }

    /**
     * 停止录音，把录下的时长写成 WAV 文件（返回时已写完）
     */
    public void stop() {
        if (!recording) {
            return;
        }
        long samples = sampleCount();
        recording = false;
        if (configuration.handler != null) {
            configuration.handler.removeCallbacks(levelTask);
        }
        try {
            writeWav(samples);
        } catch (IOException e) {
            e.printStackTrace();
            fail(FailRecorder.FailType.UNKNOWN);
        }
    }

    /**
     * 回到未准备状态，可重新 setOutputFile/prepare/start
     */
    public void reset() {
        if (recording) {
            stop();
        }
        prepared = false;
    }

    private long sampleCount() {
        return (System.currentTimeMillis() - startTime) * SAMPLE_RATE / 1000;
    }

    /**
     * The stand-in input: sample i of a 220 Hz tone whose loudness swells once every 2 seconds.
     */
    private static short sample(long i) {
        double t = (double) i / SAMPLE_RATE;
        double swell = 0.5 - 0.4 * Math.cos(2 * Math.PI * 0.5 * t);
        return (short) (32767 * swell * Math.sin(2 * Math.PI * TONE_HZ * t));
    }

    /**
     * 44-byte RIFF header followed by the samples, little-endian.
     */
    private void writeWav(long samples) throws IOException {
        int dataLength = (int) (samples * 2);
        ByteBuffer buffer = ByteBuffer.allocate(44 + dataLength).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put("RIFF".getBytes("US-ASCII"));
        buffer.putInt(36 + dataLength);
        buffer.put("WAVE".getBytes("US-ASCII"));
        buffer.put("fmt ".getBytes("US-ASCII"));
        buffer.putInt(16);                      // fmt chunk size
        buffer.putShort((short) 1);             // PCM
        buffer.putShort((short) 1);             // mono
        buffer.putInt(SAMPLE_RATE);
        buffer.putInt(SAMPLE_RATE * 2);         // byte rate
        buffer.putShort((short) 2);             // block align
        buffer.putShort((short) 16);            // bits per sample
        buffer.put("data".getBytes("US-ASCII"));
        buffer.putInt(dataLength);
        for (long i = 0; i < samples; i++) {
            buffer.putShort(sample(i));
        }
        FileOutputStream out = new FileOutputStream(filePath);
        try {
            out.write(buffer.array());
        } finally {
            out.close();
        }
    }

    private void fail(FailRecorder.FailType type) {
        if (configuration.listener != null) {
            configuration.listener.recordFailed(new FailRecorder(type));
        }
    }
}
