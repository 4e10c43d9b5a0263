package com.pingan.bank.libs.pax_android_patch;

public class PatchUtil {

    public static void diff(String oldFilePath, String newFilePath, String patchFilePath) {
        PaxPatch.diff(oldFilePath, newFilePath, patchFilePath);
    }

    public static void patch(String oldFilePath, String patchFilePath, String newFilePath) {
        PaxPatch.patch(oldFilePath, patchFilePath, newFilePath);
    }
}
