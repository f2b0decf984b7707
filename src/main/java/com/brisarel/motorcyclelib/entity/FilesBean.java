package com.brisarel.motorcyclelib.entity;

import java.util.List;

/**
 * File listing of the motorbike (YZ) camera, parsed with Gson from the getBicycleFiles answer:
 * one Info per camera folder.
 */
public class FilesBean {
    private List<Info> info;

    public List<Info> getInfo() {
        return info;
    }
}
