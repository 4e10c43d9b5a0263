// Stand-in for NoHttp (com.yanzhenjie.nohttp), which is not served: a file-like part of a multipart request.
package com.yanzhenjie.nohttp;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Content that a request uploads as one part of a multipart/form-data body.
 */
public interface Binary {

    /**
     * File name sent in the part's Content-Disposition.
     */
    String getFileName();

    /**
     * MIME type of the content.
     */
    String getContentType();

    /**
     * Length in bytes, or -1 when unknown.
     */
    long getLength();

    /**
     * Writes the whole content to {@code out}.
     */
    void writeTo(OutputStream out) throws IOException;
}
