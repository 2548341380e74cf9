/*
 * Fetches one URL with an HTTP GET on an AsyncTask background thread and streams the body into a
 * destination file. It then reports the outcome on the main thread to the given DownloadListener.
 * The background step returns an error text that is empty on success, and onPostExecute turns it
 * into onDownloadComplete or onError.
 */
package com.galberex.arduino.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.galberex.arduino.dialogs.Utils;
import com.galberex.arduino.listeners.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {
    private static final String TAG = "FileDownloader";
    DownloadListener downloadListener;
    Context context;
    Utils utils;
    String getUrl;

    public FileDownloader(Context context,
                          DownloadListener downloadListener) {
        this.context = context;
        this.downloadListener = downloadListener;
    }

    public void doDownload(final String sourceFilePath,
                           final String destFilePath) {

        // A new task is created for each call, so each doDownload runs one independent download.
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                Logger.logInfo(TAG, "<<FileDownloader>> Downloading from ...."
                        + sourceFilePath);
                Logger.logInfo(TAG, " <<FileDownloader>> Downloading to...."
                        + destFilePath);
                String msg = "";
                try {
                    URL url = new URL(sourceFilePath);
                    HttpURLConnection c = (HttpURLConnection) url
                            .openConnection();
                    c.setRequestMethod("GET");
                    c.setDoOutput(false);
                    c.connect();
                    File file = new File(destFilePath);
                    // Creates or overwrites the file. The parent directories must already exist,
                    // or this throws and the error path is taken.
                    FileOutputStream fileOutput = new FileOutputStream(file);
                    InputStream inputStream = c.getInputStream();
                    byte[] buffer = new byte[1024];
                    int bufferLength = 0;
                    // Copies up to 1024 bytes at a time until read returns -1 at the end of the
                    // stream.
                    while ((bufferLength = inputStream.read(buffer)) > 0) {
                        fileOutput.write(buffer, 0, bufferLength);
                    }
                    fileOutput.close();
                    inputStream.close();
                    c.disconnect();

                } catch (Exception e) {
                    // Concatenation turns a null exception message into the text "null", so such
                    // failures still count as errors.
                    msg += e.getMessage();
                    e.printStackTrace();
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
                Logger.logInfo(TAG, "onPostExecute : " + msg);
                // Success is judged only by an empty message, and any exception with a non-empty
                // message goes to onError.
                if (msg == null || msg.trim().equalsIgnoreCase("")) {
                    downloadListener.onDownloadComplete();
                } else {
                    downloadListener.onError(msg);
                }

            }

        }.execute(null, null, null);

    }

}
