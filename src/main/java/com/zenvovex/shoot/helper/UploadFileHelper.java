/*
 * Sends form fields and files to a URL as one multipart/form-data POST over HttpURLConnection and
 * turns the JSON reply into a callback. postRequest writes every text field built by
 * buildFormFields, then each file as a part with headers and raw bytes, then the closing boundary.
 * Only after that does it read the status code. A 200 reply is parsed for reCode, reInfo and
 * result. reCode "0" with at least one image URL yields Success with the first URL, and every
 * other path ends in onFailed with a code. The callback runs synchronously on the calling thread.
 */
package com.zenvovex.shoot.helper;

import com.alibaba.fastjson.JSON;
import com.zenvovex.shoot.bean.ImageInfoBean;
import com.zenvovex.shoot.http.UploadCallback;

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

public class UploadFileHelper {
    /**
     * Generated once when the class loads and shared by every request, in the Content-Type header
     * and in each part delimiter.
     */
    private static final String BOUNDARY = UUID.randomUUID().toString();
    private static final String CHARSET = "utf-8";
    private static final String LINE_END = "\r\n";
    private static final String PREFIX = "--";
    private static final String CONTENT_TYPE = "multipart/form-data";
    /**
     * 30000 ms, applied to both connecting and reading.
     */
    private static final int TIMEOUT_MS = 30 * 1000;

    /**
     * Each entry becomes its own part. For example, ("ts", "123") yields a boundary line, a
     * Content-Disposition with name="ts", type and encoding headers, a blank line, and "123"
     * followed by CRLF.
     */
    private static StringBuilder buildFormFields(Map<String, String> params){
        StringBuilder formFields = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            formFields.append(PREFIX).append(BOUNDARY).append(LINE_END);
            formFields.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
            formFields.append("Content-Type: text/plain; charset=" + CHARSET + LINE_END);
            formFields.append("Content-Transfer-Encoding: 8bit" + LINE_END);
            formFields.append(LINE_END);
            formFields.append(entry.getValue()).append(LINE_END);
        }
        return formFields;
    }

    public static void postRequest(String RequestURL, Map<String, String> params, Map<String, File> files, UploadCallback callback) {
        String imageUrl = "";

        String reCode = "";
        String reInfo = "";
        String result = "";

        String responseStr = "";
        HttpURLConnection conn = null;
        try {
            URL url = new URL(RequestURL);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setConnectTimeout(TIMEOUT_MS);
            //允许输入输出流
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);  // 不允许使用缓存
            // 设置请求头参数
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            // The boundary named here must match the delimiters written in the body, or the server
            // cannot split the parts.
            conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
            DataOutputStream outputStream = new DataOutputStream(conn.getOutputStream());

            StringBuilder formFields = buildFormFields(params);
            // Field values are encoded in CHARSET, so every character of a field value keeps all
            // of its bytes.
            outputStream.write(formFields.toString().getBytes(CHARSET));
            outputStream.flush();

            //发送图片
            for (Map.Entry<String, File> entry : files.entrySet()) {
                StringBuilder imageParams = new StringBuilder();
                imageParams.append(PREFIX).append(BOUNDARY).append(LINE_END);
                // The part name is always image_files, and the map key becomes the filename.
                imageParams.append("Content-Disposition: form-data; name=\"image_files\"; " +
                        "filename=\"" + entry.getKey() + "\"" + LINE_END);
                imageParams.append("Content-Type: image/jpg" + LINE_END);
                imageParams.append("Content-Transfer-Encoding: 8bit" + LINE_END);
                imageParams.append(LINE_END);
                outputStream.write(imageParams.toString().getBytes(CHARSET));
                outputStream.flush();

                InputStream in = new FileInputStream(entry.getValue());
                try {
                    int bytes;
                    // The file is copied in 1 KB chunks, so it is never held in memory whole.
                    byte[] bufferOut = new byte[1024];
                    while ((bytes = in.read(bufferOut)) != -1) {
                        outputStream.write(bufferOut, 0, bytes);
                    }
                } finally {
                    in.close();
                }
                // The CRLF ends the file bytes before the next delimiter.
                outputStream.writeBytes(LINE_END);
            }

            //请求结束标志
            String end_data = PREFIX + BOUNDARY + PREFIX + LINE_END;
            outputStream.writeBytes(end_data);
            outputStream.flush();
            outputStream.close();

            // The status is read only after the body stream is closed, since the request is
            // completed at this point.
            int res = conn.getResponseCode();
            if (res == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = conn.getInputStream();
                // Lines are joined without separators, which is enough for parsing a JSON reply.
                BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                String line = "";
                StringBuilder sb = new StringBuilder();
                while ((line = in.readLine()) != null) {
                    sb.append(line);
                }
                responseStr = sb.toString();

                JSONObject jsonObject = new JSONObject(responseStr);
                reCode = jsonObject.optString("reCode");
                reInfo = jsonObject.optString("reInfo");
                result = jsonObject.optString("result");
                if ("0".equals(reCode)) {
                    if (callback != null) {
                        // result is a JSON string parsed into ImageInfoBean. Only the first image
                        // URL is reported.
                        ImageInfoBean infoBean = JSON.parseObject(result, ImageInfoBean.class);
                        if (infoBean != null && infoBean.getImgUrls() != null && infoBean.getImgUrls().size() > 0) {
                            imageUrl = infoBean.getImgUrls().get(0).getImgUrl();
                            if (callback != null) {
                                callback.Success(imageUrl);
                            }
                        } else {
                            if (callback != null) {
                                // A missing bean or an empty URL list on reCode "0" becomes 1003.
                                callback.onFailed("1003", "infoBean==null");
                            }
                        }
                    }
                } else {
                    if (callback != null) {
                        // Any other reCode is passed through together with the server's reInfo
                        // text.
                        callback.onFailed(reCode, reInfo);
                    }
                }
                String UploadFileInfo = "responseStr:" + responseStr;
            } else {
                if (callback != null) {
                    // A non-200 status becomes 1007 with the status appended.
                    callback.onFailed("1007", "ResponseCode==" + conn.getResponseCode());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                // Network, IO and JSON errors become 1006 with the exception message.
                callback.onFailed("1006", e.getMessage());
            }
        } finally {
            if (conn != null) {
                // Disconnects on every path, including failures.
                conn.disconnect();
            }
        }
    }

}
