/*
 * Static usage-statistics client. Each public call updates the shared counters on the caller's
 * thread and queues one JSON report on a single daemon executor, which posts it and appends it to
 * a cache file if the upload fails. setServerUrl must come before the reporting calls, because
 * send reads baseUrl when it builds each request. onResume and onPause bracket a session.
 */
package com.stats.agent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;

import com.app.agent.common.AppConstants;
import com.app.agent.common.NetworkUploader;
import com.app.upload.LogUploadThread;
import com.app.upload.model.UploadRequest;
import com.app.upload.model.UsageCounters;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * stats统计客户端。计数保存在UsageCounters中；每条上报打包成UploadRequest，经NetworkUploader发送到
 * baseUrl下各自的路径；发送失败的上报追加到LogUploadThread读取的缓存文件，由LogUploadThread补传。
 */
public final class StatsAgent {

    /** 上报与缓存日志的补传依次在同一个后台线程中执行，缓存文件的追加与上传删除不会交错 */
    private static final ExecutorService sender = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "StatsAgent");
            // A daemon thread does not keep the process alive on its own.
            t.setDaemon(true);
            return t;
        }
    });

    /** 进程退出前（如退出游戏时的System.exit）让sender把排队的上报发完或缓存，最多等几秒 */
    static {
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                sender.shutdown();
                try {
                    // Waits at most 5 seconds; work still queued or running after that may be lost
                    // when the process ends.
                    sender.awaitTermination(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }, "StatsAgent-exit"));
    }

    private static final UsageCounters counters = new UsageCounters();

    /** 本次会话开始（onResume）的时间 */
    private static long resumeTime;

    public static void setServerUrl(String url) {
        AppConstants.baseUrl = url;
    }

    /** 启动LogUploadThread，补传上次缓存的上报 */
    public static void init(Context context) {
        // Runs on sender, so cached reports are resent before any report queued after this call.
        sender.execute(new LogUploadThread(context.getApplicationContext()));
    }

    public static void onLaunch(Context context) {
        counters.launches++;
        send(context, "/ums/postLaunch", body(context, "launch", "launches", counters.launches));
    }

    public static void reportDevice(Context context) {
        send(context, "/ums/postDevice", body(context, "device", "manufacturer", Build.MANUFACTURER,
                "model", Build.MODEL, "os_version", Build.VERSION.RELEASE, "sdk_int", Build.VERSION.SDK_INT));
    }

    /** 安装只上报一次 */
    public static void reportInstall(Context context) {
        // The flag is committed before send, so a failed upload is cached and not sent again later
        // as a new install report.
        SharedPreferences prefs = context.getSharedPreferences("stats_agent", Context.MODE_PRIVATE);
        if (!prefs.getBoolean("installed", false)) {
            prefs.edit().putBoolean("installed", true).commit();
            send(context, "/ums/postInstall", body(context, "install"));
        }
    }

    public static void onEvent(Context context, String eventId) {
        counters.events++;
        send(context, "/ums/postEvent", body(context, "event", "event_id", eventId));
    }

    public static void onResume(Context context) {
        counters.sessions++;
        resumeTime = System.currentTimeMillis();
    }

    /** 结束一次会话，上报使用计数 */
    public static void onPause(Context context) {
        // Example: resumed at 10000 ms and paused at 73500 ms adds 63 seconds; the division drops
        // the remaining fraction.
        counters.durationSeconds += (int) ((System.currentTimeMillis() - resumeTime) / 1000);
        // The counters are never reset, so each report carries totals for the whole process, not
        // just this session.
        send(context, "/ums/postUsage", body(context, "usage", "sessions", counters.sessions,
                "duration", counters.durationSeconds, "launches", counters.launches,
                "events", counters.events, "errors", counters.errors));
    }

    /** 上报内容：类型、应用包名、时间，以及成对给出的键和值 */
    private static String body(Context context, String type, Object... pairs) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("package", context.getPackageName());
            json.put("time", System.currentTimeMillis());
            // pairs must alternate a String key and a value: an odd length throws
            // ArrayIndexOutOfBoundsException, and a non-String key throws ClassCastException.
            for (int i = 0; i < pairs.length; i += 2) {
                json.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    private static void send(Context context, String path, String body) {
        final Context appContext = context.getApplicationContext();
        final UploadRequest request = new UploadRequest();
        // The URL is fixed when the report is queued, so a later setServerUrl does not change
        // reports already waiting.
        request.url = AppConstants.baseUrl + path;
        request.body = body;
        sender.execute(new Runnable() {
            @Override
            public void run() {
                // Any non-2xx reply or exception counts as a failure: errors goes up by one and
                // the body is cached for a later resend.
                if (!NetworkUploader.upload(request.url, request.body).success) {
                    counters.errors++;
                    cache(appContext, request.body);
                }
            }
        });
    }

    /** 追加到LogUploadThread读取的缓存文件，一行一条 */
    private static void cache(Context context, String body) {
        try {
            FileOutputStream out = new FileOutputStream(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/mobclick_agent_cached_" + context.getPackageName(), true);
            out.write((body + "\n").getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
