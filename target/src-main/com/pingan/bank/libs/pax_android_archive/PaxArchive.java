package com.pingan.bank.libs.pax_android_archive;

public class PaxArchive {

    static {
        System.loadLibrary("pax-patch");
    }

    private native static void extractFile(String srcArchiveFilePath, String desDirectoryPath);

    public static void un7zip(String srcArchiveFilePath, String desDirectoryPath) {
        extractFile(srcArchiveFilePath, desDirectoryPath);
    }

}
