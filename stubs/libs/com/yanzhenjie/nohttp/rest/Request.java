// Stand-in for NoHttp (com.yanzhenjie.nohttp.rest), which is not served: one HTTP request, sent through OkHttp.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Binary;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.tools.MultiValueMap;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * What to send: url, method, parameters, headers, timeouts, TLS settings and an optional JSON body.
 * <p>
 * Where the parameters go: with a JSON body, or with GET, the text parameters go into the query string (files
 * are then not sent); otherwise a request with files sends everything as multipart/form-data, and one without
 * as application/x-www-form-urlencoded.
 */
public abstract class Request<T> implements Comparable<Object> {

    private static final int DEFAULT_TIMEOUT_MS = 10_000;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final String url;
    private final RequestMethod requestMethod;
    private final MultiValueMap<String, Object> params = new MultiValueMap<>();
    private final MultiValueMap<String, String> headers = new MultiValueMap<>();
    private int connectTimeout = DEFAULT_TIMEOUT_MS;
    private int readTimeout = DEFAULT_TIMEOUT_MS;
    private SSLSocketFactory sslSocketFactory;
    private HostnameVerifier hostnameVerifier;
    private String jsonBody;

    public Request(String url, RequestMethod requestMethod) {
        this.url = url;
        this.requestMethod = requestMethod == null ? RequestMethod.GET : requestMethod;
    }

    /**
     * Turns the response body into the result handed to the listener.
     */
    public abstract T parseResponse(Headers headers, byte[] body) throws Exception;

    /**
     * Queue order: a request that compares lower is sent first; equal ones go in the order they were added.
     */
    @Override
    public int compareTo(Object another) {
        return 0;
    }

    /**
     * The url given at creation, without the parameters.
     */
    public String url() {
        return url;
    }

    /**
     * Adds a text parameter; null is sent as an empty value.
     */
    public void add(String key, String value) {
        params.add(key, value == null ? "" : value);
    }

    /**
     * Adds a file parameter.
     */
    public void add(String key, Binary binary) {
        params.add(key, binary);
    }

    /**
     * Adds several files under one key.
     */
    public void add(String key, List<Binary> binaries) {
        if (binaries == null) {
            return;
        }
        for (Binary binary : binaries) {
            params.add(key, binary);
        }
    }

    public void addHeader(String key, String value) {
        headers.add(key, value == null ? "" : value);
    }

    public void setConnectTimeout(int timeoutMs) {
        this.connectTimeout = timeoutMs;
    }

    public void setReadTimeout(int timeoutMs) {
        this.readTimeout = timeoutMs;
    }

    /**
     * TLS sockets for https urls; the certificates are checked with the platform's default trust store.
     */
    public void setSSLSocketFactory(SSLSocketFactory socketFactory) {
        this.sslSocketFactory = socketFactory;
    }

    public void setHostnameVerifier(HostnameVerifier verifier) {
        this.hostnameVerifier = verifier;
    }

    /**
     * Sends this text as the body, with Content-Type application/json.
     */
    public void setDefineRequestBodyForJson(String json) {
        this.jsonBody = json;
    }

    /**
     * The parameters added so far (String or {@link Binary} values).
     */
    public MultiValueMap<String, Object> getParamKeyValues() {
        return params;
    }

    /**
     * The client to send this request with: {@code base} with this request's timeouts and TLS settings.
     */
    OkHttpClient client(OkHttpClient base) throws GeneralSecurityException {
        OkHttpClient.Builder builder = base.newBuilder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(readTimeout, TimeUnit.MILLISECONDS);
        if (sslSocketFactory != null) {
            builder.sslSocketFactory(sslSocketFactory, defaultTrustManager());
        }
        if (hostnameVerifier != null) {
            builder.hostnameVerifier(hostnameVerifier);
        }
        return builder.build();
    }

    /**
     * This request as OkHttp sends it.
     */
    okhttp3.Request toOkHttpRequest() {
        HttpUrl httpUrl = HttpUrl.get(url);
        RequestBody body = null;
        boolean paramsInQuery = jsonBody != null || !requestMethod.allowRequestBody();
        if (paramsInQuery) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            for (String key : params.keySet()) {
                for (Object value : params.getValues(key)) {
                    if (value instanceof String) {
                        urlBuilder.addQueryParameter(key, (String) value);
                    }
                }
            }
            httpUrl = urlBuilder.build();
            if (jsonBody != null && requestMethod.allowRequestBody()) {
                body = RequestBody.create(JSON, jsonBody);
            }
        } else if (hasBinary()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String key : params.keySet()) {
                for (Object value : params.getValues(key)) {
                    if (value instanceof Binary) {
                        Binary binary = (Binary) value;
                        multipart.addFormDataPart(key, binary.getFileName(), new BinaryBody(binary));
                    } else {
                        multipart.addFormDataPart(key, String.valueOf(value));
                    }
                }
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (String key : params.keySet()) {
                for (Object value : params.getValues(key)) {
                    form.add(key, String.valueOf(value));
                }
            }
            body = form.build();
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(httpUrl);
        for (String key : headers.keySet()) {
            for (String value : headers.getValues(key)) {
                builder.addHeader(key, value);
            }
        }
        return builder.method(requestMethod.name(), body).build();
    }

    private boolean hasBinary() {
        for (String key : params.keySet()) {
            for (Object value : params.getValues(key)) {
                if (value instanceof Binary) {
                    return true;
                }
            }
        }
        return false;
    }

    private static X509TrustManager defaultTrustManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        throw new GeneralSecurityException("no X509TrustManager in the default TrustManagerFactory");
    }

    /**
     * A {@link Binary} as a multipart part body.
     */
    private static final class BinaryBody extends RequestBody {
        private final Binary binary;

        BinaryBody(Binary binary) {
            this.binary = binary;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse(binary.getContentType());
        }

        @Override
        public long contentLength() {
            return binary.getLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            binary.writeTo(sink.outputStream());
        }
    }
}
