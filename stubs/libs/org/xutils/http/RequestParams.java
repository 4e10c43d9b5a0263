// Stand-in for xUtils3 (org.xutils), which no registry here serves.
package org.xutils.http;

/**
 * A request: its URL and, for downloads, where the file goes.
 */
public class RequestParams {

    private final String uri;
    private String saveFilePath;
    private boolean autoRename;

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    /** Where a download is written; an existing file there is replaced. */
    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public String getSaveFilePath() {
        return saveFilePath;
    }

    /**
     * True: the file takes the name the server gives in Content-Disposition, in the folder of the
     * save path. False: the save path is used as it is.
     */
    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    public boolean isAutoRename() {
        return autoRename;
    }

    @Override
    public String toString() {
        return uri;
    }
}
