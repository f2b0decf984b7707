package com.brisarel.motorcyclelib.entity;

import java.util.List;

/** One folder of the motorbike camera listing ("loop", "event", "emr", ...) with its files. */
public class Info {
    private String folder;
    private List<File> files;

    public String getFolder() {
        return folder;
    }

    public List<File> getFiles() {
        return files;
    }
}
