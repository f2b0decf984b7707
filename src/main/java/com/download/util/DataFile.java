/*
 * Mutable holder that pairs a local file name with the remote URL the file is fetched from.
 */
package com.download.util;

public class DataFile {
    private String mFileName;
    private String mRemoteRawUrl;

    /**
     * Optional; when it is non-empty, the download dialog appends it to its fixed device address
     * to fetch a matching text file.
     */
    public String GPSPATH;

    public DataFile(String mFileName, String mRemoteRawUrl) {
        this.mFileName = mFileName;
        this.mRemoteRawUrl = mRemoteRawUrl;
    }

    public String getmFileName() {
        return mFileName;
    }

    public void setmFileName(String mFileName) {
        this.mFileName = mFileName;
    }

    public String getmRemoteRawUrl() {
        return mRemoteRawUrl;
    }

    public void setmRemoteRawUrl(String mRemoteRawUrl) {
        this.mRemoteRawUrl = mRemoteRawUrl;
    }
}
