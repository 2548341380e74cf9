/*
 * Reports a finished download or batch, or an error message.
 */
package com.galberex.arduino.listeners;

public interface DownloadListener {
    public void onDownloadComplete();

    public void onError(String msg);
}
