package com.app.upload.model;

/**
 * 上传返回的结果
 */
public final class UploadResult {
    /** 返回的上传结果 */
    public boolean success = false;

    /** 返回的上传结果消息 */
    public String  message;
}
