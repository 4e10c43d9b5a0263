/*
 * A nohttp request whose parsed result is the raw response body, passed through unchanged as a
 * byte array.
 */
package com.fentevik.lggcb.nohttp;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.RestRequest;

/**
 * byte[]类型返回值的nohttp请求
 */

public class ByteRequest extends RestRequest {

    /**
     * 创建一个请求。
     *
     * @param url 请求的地址。
     */
    public ByteRequest(String url) {
        super(url);
    }

    /**
     * 创建一个请求。
     *
     * @param url           请求的地址。
     * @param requestMethod 请求的方法。
     */
    public ByteRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }

    @Override
    public Object parseResponse(Headers headers, byte[] bodyBytes) throws Exception {
        // No decoding takes place: the body array from the library becomes the result as is.
        return bodyBytes;
    }

    @Override
    public int compareTo(Object another) {
        // Returning 0 makes every ByteRequest rank equal to any other in ordering comparisons.
        return 0;
    }
}
