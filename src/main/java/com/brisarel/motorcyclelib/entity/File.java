package com.brisarel.motorcyclelib.entity;

/**
 * One file of the motorbike camera listing: device path, creation time in seconds, size in bytes
 * and the path of its GPS track file.
 */
public class File {
    private String name;
    private long createtime;
    private long size;
    private String GPSPATH;

    public String getName() {
        return name;
    }

    public long getCreatetime() {
        return createtime;
    }

    public long getSize() {
        return size;
    }

    public String getGPSPATH() {
        return GPSPATH;
    }
}
