package com.galberex.arduino.models;

/**
 * One file to download: its address on the server, the folder under app storage it goes to and
 * its name there.
 */
public class DownloadFile {
    String serverFilePath;
    String localOutputFilePath;
    String fileName;

    public DownloadFile(String serverFilePath, String localOutputFilePath, String fileName) {
        this.serverFilePath = serverFilePath;
        this.localOutputFilePath = localOutputFilePath;
        this.fileName = fileName;
    }

    public String getServerFilePath() {
        return serverFilePath;
    }

    public String getLocalOutputFilePath() {
        return localOutputFilePath;
    }

    public String getFileName() {
        return fileName;
    }
}
