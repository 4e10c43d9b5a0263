/*
 * Uploads text fields and files to a URL in one multipart/form-data POST, then reports the outcome
 * through an UploadCallback. postRequest opens the connection and writes the text parts built by
 * buildFormFields. It then streams each file as its own part, closes the body with the final
 * boundary and reads the reply. Success is reported only when the server answers 200 with a JSON
 * body whose reCode is "0"; other outcomes, including exceptions caught along the way, end in
 * error(). All parts share one boundary string, created once when the class loads.
 */
package com.ms.analytics.android.sdk.utils;

import com.ms.analytics.android.sdk.SALog;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 以 multipart/form-data 方式上传文件的帮助类
 */

public class UploadFileHelper {
    /**
     * Generated once per class load, so every request in this process uses the same boundary; it
     * must match the one in the Content-Type header or the server cannot split the parts.
     */
    private static final String BOUNDARY = UUID.randomUUID().toString(); //边界标识 随机生成
    private static final String CHARSET = "utf-8"; //设置编码

    private static final String BOUNDARY_PREFIX = "--";
    private static final String MULTIPART_FORM_DATA = "multipart/form-data"; //表单上传类型
    /**
     * Used for both connecting and reading, 8000 ms each.
     */
    private static final int TIMEOUT_MS = 8 * 1000;
    /**
     * Multipart framing needs CRLF line ends, not a bare newline.
     */
    private static final String LINE_BREAK = "\r\n";

    /**
     * @param params   text
     * @param files    file
     * @param callback
     */

    public static void postRequest(final String actionUrl, final Map<String, String> params,
                                   final Map<String, File> files, final UploadFileHelper.UploadCallback callback) {
        // Runs the whole exchange on the calling thread and blocks it until the reply is read or a
        // timeout ends it.
        HttpURLConnection conn = null;
        try {
            URL url = new URL(actionUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", MULTIPART_FORM_DATA +
                    ";boundary=" + BOUNDARY);
            //写入参数
            DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
            // Text fields go first. A null params or files map throws here or at the file loop,
            // and the catch below reports it as error().
            StringBuilder textEntity = buildFormFields(params);
            outStream.write(textEntity.toString().getBytes(CHARSET));
            outStream.flush();

            //传入多个文件
            for (Map.Entry<String, File> entry : files.entrySet()) {
                StringBuilder fileEntity = new StringBuilder();
                fileEntity.append(BOUNDARY_PREFIX);
                fileEntity.append(BOUNDARY);
                fileEntity.append(LINE_BREAK);
                fileEntity.append("Content-Disposition: form-data; name=\"file\"; filename=\"" +
                        entry.getKey() + "\"" + LINE_BREAK);
                fileEntity.append("Content-Type: image/jpg" + LINE_BREAK);
                fileEntity.append("Content-Transfer-Encoding: " + "8bit" + LINE_BREAK);
                // The blank line ends the part headers; the raw file bytes follow directly.
                fileEntity.append(LINE_BREAK);
                outStream.write(fileEntity.toString().getBytes(CHARSET));
                outStream.flush();

                InputStream is = new FileInputStream(entry.getValue());
                try {
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    // Copies in 1024-byte chunks until read returns -1 at end of file; the finally
                    // closes the file even if a write fails.
                    while ((len = is.read(buffer)) != -1) {
                        outStream.write(buffer, 0, len);
                    }
                } finally {
                    is.close();
                }
                // Ends this part's content so the next boundary starts on its own line.
                outStream.writeBytes(LINE_BREAK);
            }
            //请求结束
            outStream.writeBytes(BOUNDARY_PREFIX + BOUNDARY + BOUNDARY_PREFIX + LINE_BREAK);
            outStream.flush();

            outStream.close();
            // getResponseCode sends the request if needed and waits for the status line.
            SALog.i("EventTAG", "postResponseCode() = " + conn.getResponseCode());
            // Status 200 is read for its reCode; any other status is an error.
            if (conn.getResponseCode() == 200) {
                InputStream in = conn.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                StringBuilder respBuilder = new StringBuilder();
                String str = null;
                while ((str = reader.readLine()) != null) {
                    respBuilder.append(str);
                }
                SALog.i("EventTAG", "run: " + respBuilder);
                // optString gives an empty string when reCode is absent, which leads to error(); a
                // body that is not JSON throws and is caught below.
                String reCode = new JSONObject(respBuilder.toString()).optString("reCode");
                if ("0".equals(reCode)) {
                    if (callback != null) callback.Success();
                } else {
                    if (callback != null) callback.error();
                }

            } else {
                if (callback != null) callback.error();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) callback.error();
        } finally {
            if (conn != null) {
                // Runs on every path, including after exceptions, so the connection is always
                // released.
                conn.disconnect();
            }
        }
    }

    /**
     * Builds one part per entry: boundary line, name header, text/plain UTF-8 type, blank line,
     * value, CRLF. For example {"id":"7"} gives "--<uuid>\r\nContent-Disposition: form-data;
     * name=\"id\"\r\n...\r\n\r\n7\r\n". An empty map gives an empty builder, so the body starts
     * straight with the file parts.
     */
    private static StringBuilder buildFormFields(Map<String, String> params) {
        StringBuilder textEntity = new StringBuilder();
        //构造文本类型参数的实体数据
        for (Map.Entry<String, String> entry : params.entrySet()) {
            textEntity.append(BOUNDARY_PREFIX + BOUNDARY);
            textEntity.append(LINE_BREAK);
            textEntity.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_BREAK);
            textEntity.append("Content-Type: text/plain; charset=" + CHARSET + LINE_BREAK);
            textEntity.append("Content-Transfer-Encoding: " + "8bit" + LINE_BREAK);
            textEntity.append(LINE_BREAK);
            textEntity.append(entry.getValue());
            textEntity.append(LINE_BREAK);
        }
        return textEntity;
    }

    /**
     * Receives the result of postRequest: Success() on HTTP 200 with reCode "0", error()
     * otherwise. Both run on the thread that called postRequest.
     */
    public interface UploadCallback {
        void Success();

        void error();
    }
}
