/*
 * Immutable carrier of a recording failure reason, handed to RecorderListener.recordFailed.
 */
package com.ralvavio.beixue.utils.luyin;

/**
 * 录音失败的原因
 */
public class FailRecorder {

    public enum FailType {
        NO_PERMISSION,
        UNKNOWN
    }

    private final FailType type;

    public FailRecorder(FailType type) {
        this.type = type;
    }

    public FailType getType() {
        return type;
    }
}
