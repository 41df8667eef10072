/*
 * Callback that reports transfer progress as bytes read, total length and whether the transfer is
 * done.
 */
package com.alnelio.update.listener;

/**
 * 传输进度回调
 */
public interface ProgressListener {

    void onProgress(long bytesRead, long contentLength, boolean done);
}
