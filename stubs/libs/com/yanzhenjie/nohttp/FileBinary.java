// Stand-in for NoHttp (com.yanzhenjie.nohttp), which is not served: a file to upload.
package com.yanzhenjie.nohttp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

/**
 * A file uploaded under its own name, with the MIME type its name suggests. The file is read when the
 * request is sent; a missing file makes that request fail.
 */
public class FileBinary extends BasicBinary {

    private static final String DEFAULT_TYPE = "application/octet-stream";

    private final File file;

    public FileBinary(File file) {
        super(file.getName(), guessType(file.getName()));
        this.file = file;
    }

    private static String guessType(String name) {
        String type = URLConnection.guessContentTypeFromName(name);
        return type == null ? DEFAULT_TYPE : type;
    }

    @Override
    public long getLength() {
        return file.isFile() ? file.length() : -1;
    }

    @Override
    protected InputStream getInputStream() throws IOException {
        return new FileInputStream(file);
    }
}
