package com.briverel.base;

public class PathConfig {
    /** Folder for pictures saved from web pages; set by BaseApplication. */
    public static String storagePicturePath;
}
