/*
 * Callbacks that deliver a list of DownloadFile entries, a success message or an error message.
 */
package com.galberex.arduino.listeners;

import com.galberex.arduino.models.DownloadFile;

import java.util.List;

public interface Listener {
    public void onDataReceived(List<DownloadFile> allDownloadedFilesList);

    public void onSuccess(String msg);

    public void onError(String msg);
}
