/*
 * Posts a text body to a URL with HttpURLConnection and turns the outcome into an UploadResult, so
 * the caller gets a result object instead of an exception. The body is sent as UTF-8 with
 * 10-second connect and read timeouts. The whole reply is then read and decoded as UTF-8.
 */
package com.app.agent.common;

import com.app.upload.model.UploadResult;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把报文以POST方式上传到stats服务器。
 */
public final class NetworkUploader {

    /**
     * 上传报文；服务器返回HTTP 2xx即为成功，message为服务器返回的内容（失败时为错误信息）。
     */
    public static UploadResult upload(String url, String body) {
        UploadResult result = new UploadResult();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();

            int code = conn.getResponseCode();
            // Codes below 400 are read from the normal stream and others from the error stream, so
            // a 3xx reply still fills message but leaves success false.
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            // getErrorStream can return null when the server sent no body, and message is then the
            // empty string.
            if (in != null) {
                byte[] buf = new byte[4096];
                int ret;
                while ((ret = in.read(buf)) != -1) {
                    text.write(buf, 0, ret);
                }
                in.close();
            }
            result.success = code >= 200 && code < 300;
            result.message = text.toString("UTF-8");
            conn.disconnect();
        } catch (Exception e) {
            result.success = false;
            result.message = e.toString();
        }
        return result;
    }
}
