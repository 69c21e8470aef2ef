/*
 * Covers UserAccount's saved-id file, which holds nine id digits followed by the 32-hex MD5 of the
 * id joined to a fixed string, 41 characters in all. A start with no file asks the account server
 * with id 888888888 and saves what comes back, and later starts send the saved id. A login with an
 * empty id gets a fresh id. An empty reply must end the sync without touching the file, and
 * getUserId must refuse any file whose length, id or checksum is off.
 */
package yayo.wechatpay;

import static org.junit.Assert.*;

import java.io.FileOutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.security.MessageDigest;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import stubs.StandIns;
import support.Ui;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class UserAccountTest {
    static final String FILE = "yayouserid.txt";
    StandIns standIns;

    @Before
    public void setUp() {
        stubs.Host.prepare(RuntimeEnvironment.getApplication());
        standIns = StandIns.start();
        standIns.reset();
    }

    @After
    public void tearDown() {
        YayoGameMidlet.stopTimer_java(0);
        awaitSync();
    }

    static String md5(String text) throws Exception {
        // The %032x format keeps leading zeros, so the digest is always 32 characters, matching
        // the checksum part of the file.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
    }

    /** Writes the saved-id file as a former start would have left it. */
    static void save(String content) throws Exception {
        // Mode 0 is private and replaces any earlier content.
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(FILE, 0)) {
            out.write(content.getBytes());
        }
    }

    private static String saved() {
        byte[] file = YayoGameMidlet.yayoReadFILE_java(FILE);
        return file == null ? "" : new String(file);
    }

    /** Waits until the account sync of the last start (or login) has saved the id it got back. */
    static void awaitSync() {
        UserAccount account = ReflectionHelpers.getStaticField(UserAccount.class, "instance");
        // 41 is the 9-digit id plus the 32-character checksum, so a partly written or empty file
        // keeps the wait going.
        Ui.until("account sync", () -> !account.syncing && saved().length() == 41);
    }

    private void awaitRequest(String part) {
        Ui.until("account request " + part, () -> standIns.account.requests().stream().anyMatch(r -> r.contains(part)));
    }

    @Test
    public void freshStartSavesIssuedIdWithChecksumAndNextStartReadsIt() throws Exception {
        Robolectric.buildActivity(YayoGameMidlet.class).setup();
        awaitRequest("<UserId>888888888</UserId>");
        Ui.until("issued id saved", () -> saved().startsWith("100000001"));
        assertEquals("100000001" + md5("100000001Example Games Ltd."), saved());
        assertEquals("100000001", PayHelper.userId);
        Robolectric.buildActivity(YayoGameMidlet.class).setup();
        awaitRequest("<UserId>100000001</UserId>");
        awaitSync();
        // An empty id makes this a new-account request; its sign is the MD5 of the URL-encoded
        // nickname, password and fixed text, as the expected request below spells out.
        UserAccount.login("", "secret", "hero");
        Ui.until("issued id saved", () -> saved().startsWith("100000002"));
        assertTrue(standIns.account.requests().contains("<?xml version=\"1.0\" encoding=\"UTF-8\" ?><yayo><UserId></UserId>"
                + "<NickName>hero</NickName><UserPassword>secret</UserPassword><sign>"
                + md5(URLEncoder.encode("herosecretSample City Example Games Ltd.", "utf-8")) + "</sign></yayo>"));
    }

    @Test
    public void emptyReplyEndsSyncAndKeepsSavedId() throws Exception {
        Robolectric.buildActivity(YayoGameMidlet.class).setup();
        awaitSync();
        String before = saved();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A length of -1 sends headers with no body, giving SyncTask an empty reply.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        UserAccount account = ReflectionHelpers.getStaticField(UserAccount.class, "instance");
        account.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/network.php";
        account.syncing = true;
        try {
            // run is called on this thread, so the task has finished before the assertions;
            // syncing is set beforehand, as a start would set it.
            new SyncTask(account).run();
        } finally {
            server.stop(0);
        }
        assertFalse(account.syncing);
        assertEquals(before, saved());
    }

    @Test
    public void savedIdIsRefusedUnlessChecksumMatches() throws Exception {
        Robolectric.buildActivity(YayoGameMidlet.class).setup();
        awaitSync();
        String sum = md5("123456789Example Games Ltd.");
        String[][] files = {{"12345678" + sum, null}, {"123456780" + sum, null},
                {"123456789" + sum.replace(sum.charAt(0), 'x'), null}, {"123456789" + sum, "123456789"}};
        for (String[] f : files) {
            save(f[0]);
            assertEquals(f[0], f[1], UserAccount.getUserId());
        }
    }
}
