/*
 * Sends form fields and files to a URL as one multipart/form-data POST, built by hand on an
 * HttpURLConnection. postRequest writes the text fields rendered by buildFormFields, then each
 * file as its own part, then the closing boundary. Only an HTTP 200 reply counts as success. The
 * outcome goes to an optional IUpload callback, called once on the caller's thread before
 * postRequest returns.
 */
package com.zenvovex.crash;

import com.zenvovex.crash.log.CrashLog;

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

public class UploadFileHelper {


    /**
     * 设置超时
     */
    private static final int TIMEOUT_MS = 8 * 1000;

    private static final String CHARSET = "utf-8"; // 设置编码

    private static final String BOUNDARY_PREFIX = "--";

    private static final String MULTIPART_CONTENT_TYPE = "multipart/form-data";


    /**
     * 换行符
     */
    private static final String LINE_END = "\r\n";


    /**
     * 设置分界线
     */
    private static final String boundary = UUID.randomUUID().toString();


    /**
     * Each entry becomes one part: a --boundary line, a name header, text/plain headers, a blank
     * line, the value and CRLF. Map iteration order decides part order. The boundary is one random
     * UUID made when the class loads and is shared by every request in the process.
     */
    private static StringBuilder buildFormFields(Map<String, String> params) {
        StringBuilder formFields = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            formFields.append(BOUNDARY_PREFIX);
            formFields.append(boundary);
            formFields.append(LINE_END);
            formFields.append("Content-Disposition: form-data; name=" + "\""
                    + entry.getKey() + "\"" + LINE_END);
            formFields.append("Content-Type: " + "text/plain" + "; charset="
                    + CHARSET + LINE_END);
            formFields.append("Content-Transfer-Encoding: " + "8bit"
                    + LINE_END);
            formFields.append(LINE_END);
            formFields.append(entry.getValue());
            formFields.append(LINE_END);
        }
        return formFields;
    }


    /**
     * Passes no callback, so the caller cannot learn whether the upload succeeded.
     */
    public static void postRequest(String urlString, Map<String, String> params, Map<String, File> files) {
        postRequest(urlString,params,files,null);
    }

    public static void postRequest(String urlString, Map<String, String> params, Map<String, File> files, IUpload iUpload) {
        HttpURLConnection httpConn = null;
        // Stays false unless a 200 reply was fully read, and every path, including a thrown
        // exception, hands this value to the callback.
        boolean isSuccess = false;
        try {
            // 设置连接的相关参数
            final URL url = new URL(urlString);
            httpConn = (HttpURLConnection) url.openConnection();

            httpConn.setRequestMethod("POST");
            httpConn.setReadTimeout(TIMEOUT_MS);
            httpConn.setConnectTimeout(TIMEOUT_MS);
            httpConn.setDoOutput(true);
            httpConn.setDoInput(true);
            httpConn.setUseCaches(false);

            httpConn.setRequestProperty("Connection", "Keep-Alive");
            httpConn.setRequestProperty("Charset", "UTF-8");

            // The boundary named in this header must match the one written around each part, or
            // the receiver cannot split the body.
            httpConn.setRequestProperty("Content-Type", MULTIPART_CONTENT_TYPE + ";boundary=" + boundary);
            DataOutputStream ds = new DataOutputStream(
                    httpConn.getOutputStream());

            StringBuilder formFields = buildFormFields(params);
            // Text fields are encoded as UTF-8 bytes. A null params map throws here, which ends as
            // a reported failure.
            ds.write(formFields.toString().getBytes(CHARSET));
            ds.flush();
            // Every file part uses the field name fileData, and the map key becomes the filename.
            // writeBytes keeps only the low byte of each char, so keys need to be plain ASCII.
            for (Map.Entry<String, File> jpgFile : files.entrySet()) {
                // 每个文件单独构建头部
                StringBuilder fileextras = new StringBuilder();
                File file = jpgFile.getValue();
                fileextras.append(BOUNDARY_PREFIX);
                fileextras.append(boundary);
                fileextras.append(LINE_END);
                fileextras
                        .append("Content-Disposition: form-data; name=\"fileData\"; filename=" + "\""
                                + jpgFile.getKey() + "\"" + LINE_END);
                fileextras.append("Content-Type: image/jpg" + LINE_END);
                fileextras.append("Content-Transfer-Encoding: " + "8bit"
                        + LINE_END);
                fileextras.append(LINE_END);
                ds.writeBytes(fileextras.toString());
                ds.flush();

                // Streams the file in 1 KB chunks so it never has to fit in memory; the finally
                // closes the file even if a write fails.
                InputStream is = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = is.read(buffer)) != -1) {
                        ds.write(buffer, 0, len);
                    }
                } finally {
                    is.close();
                }
                // 写完要记得换行
                ds.writeBytes(LINE_END);
            }
            // 写上结尾标识
            ds.writeBytes(BOUNDARY_PREFIX + boundary + BOUNDARY_PREFIX
                    + LINE_END);
            ds.flush();
            ds.close();

            // getResponseCode sends the finished body and waits for the reply, bounded by the 8
            // second read timeout.
            CrashLog.i("TAG", "postResponseCode() = "
                    + httpConn.getResponseCode());
            // Only exactly 200 counts; any other status, including other 2xx codes, leaves
            // isSuccess false without reading the body.
            if (httpConn.getResponseCode() == 200) {
                InputStream is = httpConn.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(
                        is));
                StringBuilder response = new StringBuilder();
                String readLine = null;
                while ((readLine = br.readLine()) != null) {
                    // Lines are joined without separators; the text is only logged, never parsed.
                    response.append(readLine);
                }
                CrashLog.i("TAG", "run: " + response);
                isSuccess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike, and the callback follows it, once per call.
            if (httpConn != null) {
                httpConn.disconnect();
            }
            if (iUpload != null) {
                iUpload.onFinish(isSuccess);
            }
        }
    }

    /**
     * Receives the single outcome of postRequest, on the thread that called postRequest.
     */
    public interface IUpload {
        void onFinish(boolean isSuccess);
    }
}
