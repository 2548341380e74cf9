/*
 * Downloads a list of DownloadFile entries one at a time into the app's private files directory
 * and shows the overall percentage in a TextView. startDownload handles the entry at fileCounter.
 * When that file is skipped, or its FileDownloader finishes or fails, doCheck advances the counter
 * and starts the next one, so downloads run strictly in sequence. The shared fileCounter drives
 * both the next index and the percentage, and the listener gets onDownloadComplete once it reaches
 * the list size.
 */
package com.galberex.arduino.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.net.Uri;
import android.widget.TextView;

import com.galberex.arduino.listeners.DownloadListener;
import com.galberex.arduino.models.DownloadFile;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class Downloader {
    private static final String TAG = "FileDownloader";
    public long enqueue;
    /**
     * Index of the current entry, and also the number of entries finished when setPercentage runs.
     */
    int fileCounter = 0;
    float totalPer = 100;
    float totalNumberOfDownloads = 0;
    Context context;
    List<DownloadFile> allDownloadedFilesList;
    DownloadListener downloadListener, singleFileDL;
    TextView tvUpdate;
    BroadcastReceiver receiver;
    DownloadManager downloadManager;
    Uri uri;

    public Downloader(Context context, List<DownloadFile> allDownloadedFilesList,
                      TextView tvUpdate, DownloadListener downloadListener) {
        this.context = context;
        this.allDownloadedFilesList = allDownloadedFilesList;
        this.downloadListener = downloadListener;
        this.tvUpdate = tvUpdate;
    }

    void setPercentage() {
        totalNumberOfDownloads = allDownloadedFilesList.size();
        // Float division, so with 4 entries and fileCounter 1 this gives 1/4*100 = 25.
        float per = ((fileCounter / totalNumberOfDownloads) * totalPer);
        Logger.logInfo(TAG, "Percentage : " + per + "Size : " + totalNumberOfDownloads);
        tvUpdate.setText("DOWNLOADING NEW CONTENT : [ " + (int) per + "% ]");
        // Reached only when doCheck sets fileCounter to the list size, so completion fires once,
        // from the final doCheck.
        if ((int) per >= 100) {
            Logger.logInfo(TAG, "All Downloads are done downloading...");
            downloadListener.onDownloadComplete();
        }
    }

    public void startDownload() {
        DownloadFile dwnldInfo = allDownloadedFilesList.get(fileCounter);
        String serverPath = dwnldInfo.getServerFilePath().replaceAll(" ", "%20");
        String localPath = dwnldInfo.getLocalOutputFilePath() + File.separator
                + dwnldInfo.getFileName();
        String localSavePath = context.getFilesDir() + File.separator + localPath;

        File localFile = new File(localSavePath);
        // A path that resolves outside the files directory, for example through ".." in the name,
        // is skipped and the batch moves on.
        if (!isInsideFilesDir(localFile)) {
            Logger.logError(TAG, "Invalid local file path " + localSavePath);
            doCheck();
            return;
        }
        // An existing file is never downloaded again, whatever its length, and the batch just
        // moves on.
        if (localFile.exists()) {
            Logger.logError(TAG, "File EXISTS " + localSavePath);
            if (localFile.length() == 0) {
                doCheck();
            } else {
                Logger.logError(TAG, "File exists SIZE > 0 " + localSavePath);
                doCheck();
            }
        } else {
            singleFileDL = new DownloadListener() {
                @Override
                public void onError(String msg) {
                    Logger.logError(TAG, msg);
                    // A failed file does not stop the batch, and the next entry is still tried.
                    if (fileCounter <= allDownloadedFilesList.size() - 1) {
                        doCheck();
                    }
                }

                @Override
                public void onDownloadComplete() {
                    Logger.logInfo(TAG, "onDownloadComplete");
                    if (fileCounter <= allDownloadedFilesList.size() - 1) {
                        doCheck();
                    }
                }
            };

            FileDownloader fileDownloader = new FileDownloader(context, singleFileDL);
            fileDownloader.doDownload(serverPath, localSavePath);

        }
    }

    private boolean isInsideFilesDir(File file) {
        try {
            String base = context.getFilesDir().getCanonicalPath();
            String target = file.getCanonicalPath();
            // Appending the separator stops a sibling such as files2 from matching and rejects the
            // files directory itself. Canonical paths resolve "..", and an IOException counts as
            // outside.
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void doCheck() {
        Logger.logInfo(TAG, "Download Complete...");
        Logger.logError(TAG, "Counter : " + fileCounter + ", Size : " + allDownloadedFilesList.size());
        // With 3 entries, counters 0 and 1 advance to 1 and 2 (33%, 66%) and start the next file,
        // and at counter 2 the counter is set to 3, giving 100%.
        if (fileCounter < allDownloadedFilesList.size() - 1) {
            fileCounter++;
            setPercentage();
            startDownload();
        } else {
            Logger.logError(TAG, "All DONE 222");
            fileCounter = allDownloadedFilesList.size();
            setPercentage();
        }
    }


}
