/*
 * Immutable pair of longs set by the constructor and read through getters, so each progress step
 * needs a new instance.
 */
package com.ralvavio.beixue.views.activity.updata.fileload;

/**
 * 下载进度事件：总长度（未知时为 -1）和已读字节数
 */
public class FileLoadingBean {

    private long total;
    private long progress;

    public FileLoadingBean(long total, long progress) {
        this.total = total;
        this.progress = progress;
    }

    public long getTotal() {
        return total;
    }

    public long getProgress() {
        return progress;
    }
}
