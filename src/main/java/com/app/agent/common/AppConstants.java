package com.app.agent.common;

/**
 * stats客户端的公共设置。
 */
public final class AppConstants {
    /** stats服务器的基础地址，由StatsAgent.setServerUrl设置；各上报路径接在它后面 */
    public static String baseUrl = "";
}
