// Stand-in for NoHttp (com.yanzhenjie.nohttp.rest), which is not served: a request answered with text.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;

/**
 * Reads the response body as text in the charset of its Content-Type, UTF-8 when none is named.
 */
public class StringRequest extends RestRequest<String> {

    public StringRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }

    @Override
    public String parseResponse(Headers headers, byte[] body) {
        if (body == null) {
            return null;
        }
        Charset charset = StandardCharsets.UTF_8;
        String contentType = headers == null ? null : headers.getContentType();
        MediaType mediaType = contentType == null ? null : MediaType.parse(contentType);
        if (mediaType != null) {
            charset = mediaType.charset(StandardCharsets.UTF_8);
        }
        return new String(body, charset);
    }
}
