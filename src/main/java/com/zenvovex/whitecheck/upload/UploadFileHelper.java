/*
 * Sends one multipart/form-data POST over HttpURLConnection: the text fields first, then each file
 * part, then the closing boundary. It calls the callback only for an HTTP 200 whose JSON body has
 * reCode "0". The call blocks its thread until the response arrives or a timeout hits. Errors are
 * printed and swallowed, so a caller learns of failure only when the callback does not fire.
 */
package com.zenvovex.whitecheck.upload;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class UploadFileHelper {

    private static final String CHARSET = "utf-8";
    private static final String CONTENT_TYPE_FORM = "multipart/form-data";
    /**
     * One random boundary is made when the class loads and is shared by every request.
     */
    private static final String BOUNDARY = UUID.randomUUID().toString();
    private static final String PREFIX = "--", NEWLINE = "\r\n";
    /**
     * Applies to both the connect step and each read.
     */
    private static final int TIMEOUT_MS = 8000;

    /**
     * 上传图片
     * 同步提交请求
     *
     * @param url    提交路径
     * @param params 参数和值
     * @param files  参数和文件
     */
    public static void postRequest(final String url, final Map<String, String> params, final Map<String, File> files, final UploadCallback callback) {
        HttpURLConnection conn = null;
        try {
            URL uri = new URL(url);
            conn = (HttpURLConnection) uri.openConnection();
            conn.setRequestMethod("POST");
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", CONTENT_TYPE_FORM + ";" + "boundary=" + BOUNDARY);
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            // All text fields go out as one UTF-8 block built by buildTextParts.
            dos.write(buildTextParts(params).toString().getBytes(CHARSET));
            dos.flush();
            StringBuilder sb2 = new StringBuilder();
            Iterator<Map.Entry<String, File>> fileIter = files.entrySet().iterator();
            while (fileIter.hasNext()) {
                Map.Entry<String, File> entry = fileIter.next();
                sb2.append(PREFIX);
                sb2.append(BOUNDARY);
                sb2.append(NEWLINE);
                // The field name is always "file", and the filename is taken from the map key, not
                // from the File itself.
                sb2.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + entry.getKey() + "\"" + "\r\n");
                // The type is fixed as image/jpg whatever the file holds.
                sb2.append("Content-Type: image/jpg" + "\r\n");
                sb2.append("Content-Transfer-Encoding: 8bit" + "\r\n");
                sb2.append(NEWLINE);
                // 写入Key header
                dos.writeBytes(sb2.toString());
                dos.flush();
                // 写入file内容
                FileInputStream fis = new FileInputStream(entry.getValue());
                try {
                    byte[] bytes = new byte[1024];
                    int readNumber = 0;
                    while ((readNumber = fis.read(bytes)) != -1) {
                        dos.write(bytes, 0, readNumber);
                    }
                } finally {
                    fis.close();
                }
                // CRLF ends the file body before the next boundary line.
                dos.writeBytes(NEWLINE);
            }
            // The closing delimiter is the boundary with "--" on both sides, which ends the
            // multipart body.
            String line = PREFIX + BOUNDARY + PREFIX + NEWLINE;
            // 写入post文件内容的结束符
            dos.writeBytes(line);
            dos.flush();
            dos.close();

            // The body is read only on 200; any other status leaves the callback uncalled.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                StringBuilder json = new StringBuilder();
                String msg = "";
                // readLine drops the line breaks, so the JSON is joined into one string before
                // parsing.
                while ((msg = br.readLine()) != null) {
                    json.append(msg);
                }
                JSONObject response = new JSONObject(json.toString());
                // optString gives "" when reCode is absent, which counts as failure.
                String responseCode = response.optString("reCode");

                if ("0".equals(responseCode)) {
                    if (callback != null) {
                        callback.Success();
                    }
                }
            }
        } catch (Exception e) {
            // Covers a bad URL, I/O errors and JSON that cannot be parsed; in each case the
            // callback is skipped.
            e.printStackTrace();
        } finally {
            if (conn != null) {
                // Disconnects in finally so the connection is released on success and on error.
                conn.disconnect();
            }
        }
    }

    /**
     * Builds every field as a boundary line, three headers, a blank line, the value and CRLF; for
     * example, ts=123 becomes "--B", the headers, an empty line, "123", each ending in CRLF.
     */
    private static StringBuilder buildTextParts(Map<String, String> params) {
        Iterator<Map.Entry<String, String>> ite = params.entrySet().iterator();
        StringBuilder sb = new StringBuilder();
        while (ite.hasNext()) {
            Map.Entry<String, String> entry = ite.next();
            sb.append(PREFIX);
            sb.append(BOUNDARY);
            sb.append(NEWLINE);
            sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + "\r\n");
            sb.append("Content-Type: text/plain; charset=" + CHARSET + "\r\n");
            sb.append("Content-Transfer-Encoding: 8bit" + "\r\n");
            // 参数头设置完以后需要两个换行，然后才是参数内容
            sb.append(NEWLINE);
            // 写入参数值
            sb.append(entry.getValue());
            sb.append(NEWLINE);
        }
        return sb;
    }

    /**
     * Reports success only; there is no failure method.
     */
    public interface UploadCallback{
        void Success();
    }
}
