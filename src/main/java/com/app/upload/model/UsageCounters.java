package com.app.upload.model;

/**
 * 用户的活动数据模型
 */
public final class UsageCounters {
    /** 会话数据 */
    public int   sessions        = 0;

    /** 使用时长 */
    public int   durationSeconds = 0;

    /** 启动次数 */
    public int   launches        = 0;

    /** 事件信息 */
    public int   events          = 0;

    /** 错误信息 */
    public int   errors          = 0;
}
