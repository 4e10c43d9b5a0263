package org.xutils3.download;

/**
 * Record of one apk download. UpdateApkdActivityDlg only declares a field of this type and reads
 * nothing from it, so it carries no members yet.
 */
public class DownloadInfo {
}
