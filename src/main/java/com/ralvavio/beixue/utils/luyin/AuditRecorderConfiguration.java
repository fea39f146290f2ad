/*
 * Immutable settings for ExtAudioRecorder, made through the nested Builder: chain
 * recorderListener, handler and uncompressed, then call builder() to get the finished object.
 * Fields left unset stay null or false.
 */
package com.ralvavio.beixue.utils.luyin;

import android.os.Handler;

/**
 * ExtAudioRecorder 的配置：失败回调、接收音量消息的 Handler、是否不压缩（WAV）
 */
public class AuditRecorderConfiguration {

    /**
     * Package-private finals that ExtAudioRecorder in the same package reads directly.
     */
    final ExtAudioRecorder.RecorderListener listener;
    final Handler handler;
    final boolean uncompressed;

    private AuditRecorderConfiguration(Builder builder) {
        listener = builder.listener;
        handler = builder.handler;
        uncompressed = builder.uncompressed;
    }

    public static class Builder {
        private ExtAudioRecorder.RecorderListener listener;
        private Handler handler;
        private boolean uncompressed;

        public Builder recorderListener(ExtAudioRecorder.RecorderListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 录音中定时收到消息，msg.what 为音量等级 0..5
         */
        public Builder handler(Handler handler) {
            this.handler = handler;
            return this;
        }

        public Builder uncompressed(boolean uncompressed) {
            this.uncompressed = uncompressed;
            return this;
        }

        /**
         * Copies the builder's current values, so later builder changes do not alter a
         * configuration already built.
         */
        public AuditRecorderConfiguration builder() {
            return new AuditRecorderConfiguration(this);
        }
    }
}
