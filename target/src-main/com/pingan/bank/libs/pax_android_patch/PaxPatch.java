package com.pingan.bank.libs.pax_android_patch;

public class PaxPatch {

    static {
        System.loadLibrary("pax-patch");
    }

    protected native static void diff(String oldFilePath, String newFilePath, String patchFilePath);

    protected native static void patch(String oldFilePath, String newFilePath, String patchFilePath);
}
