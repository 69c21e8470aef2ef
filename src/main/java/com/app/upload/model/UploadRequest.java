package com.app.upload.model;

/**
 * 打包的上传报文
 */

public final class UploadRequest {
    /**
     * 要上传给url服务器的大内容数据
     */
    public String body;

    /**
     * 要被上传到的服务器地址字符串
     */
    public String url;
}
