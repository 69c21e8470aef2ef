/*
 * Exercises StatsAgent end to end against the stats server from StandIns. Install, usage and event
 * reports must arrive, and a second install report must not. An event sent while the server URL
 * points at another path must be written to a cache file, counted in the next usage report and
 * uploaded by init, after which the file is removed. Every wait goes through Ui.until, so a
 * missing upload fails after its timeout rather than hanging.
 */
package com.stats.agent;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StandIns;
import stubs.StatsServer.Upload;
import support.Ui;

@RunWith(RobolectricTestRunner.class)
public class StatsAgentTest {
    static final String SERVER = "http://203.0.113.10/stats/index.php?";
    StandIns standIns;
    Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        stubs.Host.prepare(context);
        standIns = StandIns.start();
        standIns.reset();
        StatsAgent.setServerUrl(SERVER);
    }

    @After
    public void tearDown() {
        // Restores the working URL even when the test fails after switching it.
        StatsAgent.setServerUrl(SERVER);
    }

    private Upload upload(String path, int index) {
        // Waits until at least index + 1 uploads for the path exist, then returns the one at that
        // zero-based position.
        Ui.until(path + " #" + index, () -> standIns.stats.uploads().stream().filter(u -> u.path().equals(path)).count() > index);
        return standIns.stats.uploads().stream().filter(u -> u.path().equals(path)).skip(index).findFirst().get();
    }

    @Test
    public void reportsReachServerCountedAndFailedOnesCachedThenUploaded() throws Exception {
        StatsAgent.reportInstall(context);
        StatsAgent.reportInstall(context);
        upload("/ums/postInstall", 0);
        StatsAgent.onResume(context);
        StatsAgent.onPause(context);
        JSONObject before = new JSONObject(upload("/ums/postUsage", 0).body());
        assertEquals(1, standIns.stats.uploads().stream().filter(u -> u.path().equals("/ums/postInstall")).count());
        StatsAgent.onEvent(context, "sent_event");
        JSONObject event = new JSONObject(upload("/ums/postEvent", 0).body());
        assertEquals("event sent_event yayo.wechatpay", event.get("type") + " " + event.get("event_id") + " " + event.get("package"));
        StatsAgent.setServerUrl("http://203.0.113.10/down/index.php?");
        StatsAgent.onEvent(context, "lost_event");
        File cache = new File(Environment.getExternalStorageDirectory(), "mobclick_agent_cached_yayo.wechatpay");
        Ui.until("cached report", cache::exists);
        StatsAgent.setServerUrl(SERVER);
        StatsAgent.onResume(context);
        StatsAgent.onPause(context);
        JSONObject after = new JSONObject(upload("/ums/postUsage", 1).body());
        // Each counter in the second usage report must exceed the first by the given step; for
        // example, a first report with 3 events needs 5 in the second, and launches must not
        // change.
        for (String[] d : new String[][] {{"sessions", "1"}, {"events", "2"}, {"errors", "1"}, {"launches", "0"}}) {
            assertEquals(d[0], before.getInt(d[0]) + Integer.parseInt(d[1]), after.getInt(d[0]));
        }
        StatsAgent.init(context);
        assertTrue(upload("/ums/uploadLog", 0).body().contains("\"event_id\":\"lost_event\""));
        Ui.until("cache deleted", () -> !cache.exists());
    }
}
