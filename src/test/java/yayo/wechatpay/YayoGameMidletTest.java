/*
 * Checks the game activity's bridge between Android and the engine: start-up work, the frame
 * scaled to the 800 by 480 window, key, touch and volume handling, engine file access, sound
 * playback and the exit path. Engine state is read back either as the first pixel of the screen
 * buffer after yayoPaint or as five pixels sampled from the drawn window. setUp only builds the
 * controller and each test runs the lifecycle itself, so a test can change state before setup.
 */
package yayo.wechatpay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.norvania.dpaysdk.DPaySdk;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.StandIns;
import support.Ui;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class YayoGameMidletTest {
    static final int BLUE = 0xFF2060A0;
    StandIns standIns;
    ActivityController<YayoGameMidlet> controller;
    YayoGameMidlet game;

    @Before
    public void setUp() {
        stubs.Host.prepare(RuntimeEnvironment.getApplication());
        standIns = StandIns.start();
        standIns.reset();
        controller = Robolectric.buildActivity(YayoGameMidlet.class);
        game = controller.get();
    }

    @After
    public void tearDown() {
        YayoGameMidlet.stopTimer_java(0);
        UserAccountTest.awaitSync();
    }

    static int colour(YayoGameMidlet game) {
        game.yayoPaint();
        // Painting first makes pixel 0 reflect the engine's latest input rather than an earlier
        // frame.
        return game.getScreenBuffer()[0];
    }

    private int[] shot() {
        View window = game.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the decor view also leaves the game view not dirty, which the timer checks rely
        // on.
        window.draw(new Canvas(bitmap));
        int w = bitmap.getWidth() - 1, h = bitmap.getHeight() - 1;
        // Returns the width and height, then the four corners and the centre, so a frame that
        // fails to cover the window shows up at some sample.
        return new int[] {bitmap.getWidth(), bitmap.getHeight(), bitmap.getPixel(0, 0), bitmap.getPixel(w, h),
                bitmap.getPixel(w / 2, h / 2), bitmap.getPixel(w, 0), bitmap.getPixel(0, h)};
    }

    private List<String> statsPaths() {
        List<String> paths = new ArrayList<>();
        standIns.stats.uploads().forEach(u -> paths.add(u.path()));
        return paths;
    }

    @Test
    public void gameStartsAndPaintsEngineFrame() {
        controller.setup();
        assertTrue(game.isResumed());
        assertSame(game.findViewById(R.id.rootlayout), YayoGameMidlet.gview.getParent());
        assertArrayEquals(new int[] {800, 480, BLUE, BLUE, BLUE, BLUE, BLUE}, shot());
    }

    @Test
    public void startReportsInitsAndResumesThenPauses() throws Exception {
        // A valid saved id is written before start-up, so the account sync must send 123456789.
        UserAccountTest.save("123456789" + UserAccountTest.md5("123456789Example Games Ltd."));
        game.yayoKeyPress(9);
        // The delegate and sound are nulled before setup, so finding them set afterwards shows
        // that start-up created them; the key press must likewise be painted over by start-up's
        // BLUE.
        DPaySdk.setDelegate(null);
        YayoGameMidlet.yayosound = null;
        controller.setup();
        assertEquals(BLUE, colour(game));
        assertTrue(((LinearLayout) game.findViewById(R.id.rootlayout)).getChildAt(0) instanceof GameView);
        assertEquals(game.getString(R.string.dpay_app_id), DPaySdk.getDelegate().getAppId());
        assertNotNull(YayoGameMidlet.yayosound);
        assertNotNull(YayoGameMidlet.mTimer);
        assertEquals("游戏启动", ShadowToast.getTextOfLatestToast());
        Ui.until("launch, device and install reports", () -> statsPaths().containsAll(
                List.of("/ums/postLaunch", "/ums/postDevice", "/ums/postInstall")));
        Ui.until("account sync", () -> standIns.account.requests().stream().anyMatch(r -> r.contains("<UserId>123456789<")));
        // Pausing stops the timer and triggers the usage report.
        controller.pause();
        assertNull(YayoGameMidlet.mTimer);
        Ui.until("usage report", () -> statsPaths().contains("/ums/postUsage"));
    }

    @Test
    public void timerRepaintsAndPaintScalesEngineFrame() throws Exception {
        controller.setup();
        shot();
        assertFalse(YayoGameMidlet.gview.isDirty());
        // The sleep gives the timer time to tick before the wait for a fresh invalidate.
        Thread.sleep(250);
        Ui.until("timer repaint", () -> YayoGameMidlet.gview.isDirty());
        game.yayoKeyPress(5);
        int grey = 0xFF050505;
        assertArrayEquals(new int[] {800, 480, grey, grey, grey, grey, grey}, shot());
    }

    private int key(int code, boolean down) {
        game.dispatchKeyEvent(new KeyEvent(down ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, code));
        return colour(game);
    }

    private void pressAndRelease(int code, int engineCode) {
        // Pressing must paint the engine code in all three channels; for example, code 12 gives
        // 0xFF0C0C0C, and code 888 keeps only its low byte 0x78, giving 0xFF787878. Releasing
        // always paints 0xFF404040.
        assertEquals(KeyEvent.keyCodeToString(code), 0xFF000000 | (engineCode & 0xFF) * 0x010101, key(code, true));
        assertEquals(0xFF404040, key(code, false));
    }

    @Test
    public void keysReachEngineThroughKeyMap() {
        controller.setup();
        int[][] map = {{KeyEvent.KEYCODE_DPAD_UP, 12}, {KeyEvent.KEYCODE_DPAD_DOWN, 13}, {KeyEvent.KEYCODE_DPAD_LEFT, 14},
                {KeyEvent.KEYCODE_DPAD_RIGHT, 15}, {KeyEvent.KEYCODE_STAR, 10}, {KeyEvent.KEYCODE_POUND, 11},
                {KeyEvent.KEYCODE_SOFT_LEFT, 17}, {KeyEvent.KEYCODE_SOFT_RIGHT, 18}, {KeyEvent.KEYCODE_A, 888}};
        for (int[] m : map) {
            pressAndRelease(m[0], m[1]);
        }
        for (int d = 0; d <= 9; d++) {
            pressAndRelease(KeyEvent.KEYCODE_0 + d, d);
        }
        // Centre maps to 20 but is not pressed here, since the activity swallows it, as the next
        // test shows.
        assertEquals(20, YayoGameMidlet.getKeycode(KeyEvent.KEYCODE_DPAD_CENTER));
        // Keys that reach the game view before the IME take the same path to the engine.
        YayoGameMidlet.gview.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_5));
        assertEquals(0xFF050505, colour(game));
        YayoGameMidlet.gview.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_5));
        assertEquals(0xFF404040, colour(game));
    }

    @Test
    public void backAndCentreSwallowedVolumeKeysStepStream() {
        controller.setup();
        game.yayoKeyPress(9);
        int grey = 0xFF090909;
        // Key 9 leaves the frame GREY, so any key that reached the engine would change it; back
        // must not finish the activity either.
        assertEquals(grey, key(KeyEvent.KEYCODE_BACK, true));
        assertFalse(game.isFinishing());
        assertEquals(grey, key(KeyEvent.KEYCODE_DPAD_CENTER, true));
        assertEquals(grey, key(KeyEvent.KEYCODE_DPAD_CENTER, false));
        AudioManager audio = (AudioManager) game.getSystemService("audio");
        // Stream 3 is AudioManager.STREAM_MUSIC; each volume key moves it one step, from 3 up to
        // 4, then down twice to 2.
        audio.setStreamVolume(3, 3, 0);
        assertEquals(grey, key(KeyEvent.KEYCODE_VOLUME_UP, true));
        assertEquals(4, audio.getStreamVolume(3));
        key(KeyEvent.KEYCODE_VOLUME_DOWN, true);
        key(KeyEvent.KEYCODE_VOLUME_DOWN, true);
        assertEquals(2, audio.getStreamVolume(3));
    }

    private int touch(int action, float x, float y) {
        // Down time, event time and meta state are all 0; only the action and the window position
        // vary.
        YayoGameMidlet.gview.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        return colour(game);
    }

    @Test
    public void touchReachesEngineScaledTo400x240() {
        controller.setup();
        // The expected colours are the engine's output for the centre, the quarter point and the
        // far corner of the window.
        assertEquals(0xFF7F7F01, touch(MotionEvent.ACTION_DOWN, 400, 240));
        assertEquals(0xFF3F3F02, touch(MotionEvent.ACTION_MOVE, 200, 120));
        assertEquals(0xFFFEFD03, touch(MotionEvent.ACTION_UP, 799, 479));
    }

    @Test
    public void engineFilesReadAssetsAndKeepSaves() {
        controller.setup();
        String asset = "geoid_map/README.md";
        int index = YayoGameMidlet.yayoOpen_java(asset);
        int len = YayoGameMidlet.yayoGetDataLen_java(index);
        byte[] data = YayoGameMidlet.yayoReadData_java(index, 0, len);
        assertTrue(new String(data).startsWith("These binary protos"));
        assertArrayEquals(data, YayoGameMidlet.yayoReadRES_java(asset));
        // A missing file still takes the next index, but it reads as length 0 and null data.
        assertEquals(index + 1, YayoGameMidlet.yayoOpen_java("missing.bin"));
        assertEquals(0, YayoGameMidlet.yayoGetDataLen_java(index + 1));
        assertNull(YayoGameMidlet.yayoReadData_java(index + 1, 0, 4));
        assertNull(YayoGameMidlet.yayoReadRES_java("missing.bin"));
        assertNull(YayoGameMidlet.yayoReadFILE_java("save.dat"));
        YayoGameMidlet.yayoWriteFILE_java("level 3".getBytes(), "save.dat");
        assertEquals("level 3", new String(YayoGameMidlet.yayoReadFILE_java("save.dat")));
    }

    static MediaPlayer music() {
        // Reads the private music player of the sound object; null means none is held.
        return ReflectionHelpers.getField(YayoGameMidlet.yayosound, "music");
    }

    @Test
    public void soundsPlayStopReleaseAndMusicFollowsActivity() {
        controller.setup();
        YayoGameMidlet.playSounds_java(1, -1);
        MediaPlayer first = music();
        // Sound 1 with -1 plays looping music; pausing releases it and resuming starts it again.
        assertTrue(first.isPlaying() && first.isLooping());
        controller.pause();
        assertNull(music());
        controller.resume();
        assertTrue(music().isPlaying() && music().isLooping());
        YayoGameMidlet.stopSounds_java(1);
        assertNull(music());
        YayoGameMidlet.playSounds_java(3, 0);
        SoundPool pool = ReflectionHelpers.getField(YayoGameMidlet.yayosound, "soundPool");
        // Sound 3 goes through the SoundPool and is checked by the resource id it played.
        assertTrue(shadowOf(pool).wasResourcePlayed(2131034112));
        YayoGameMidlet.playSounds_java(2, 0);
        MediaPlayer effect = music();
        assertTrue(effect.isPlaying() && !effect.isLooping());
        YayoGameMidlet.playSounds_java(1, -1);
        // Sound 2 plays once through the music slot, and starting sound 1 replaces that player
        // with a new looping one.
        assertNotSame(effect, music());
        assertTrue(music().isLooping());
        // Releasing clears the slot, and the replaced effect must not be left playing.
        YayoGameMidlet.releaseSounds_java(0);
        assertNull(music());
        assertFalse(effect.isPlaying());
    }

    @Test
    public void timerFlushAndExit() {
        controller.setup();
        java.util.Timer timer = YayoGameMidlet.mTimer;
        YayoGameMidlet.startTimer_java(0);
        // Starting while the timer is already running keeps the existing timer.
        assertSame(timer, YayoGameMidlet.mTimer);
        YayoGameMidlet.stopTimer_java(0);
        assertNull(YayoGameMidlet.mTimer);
        assertNull(YayoGameMidlet.mTimerTask);
        // Idling drains invalidates still queued from the timer, so the shot below leaves the view
        // clean before the flush.
        shadowOf(Looper.getMainLooper()).idle();
        shot();
        assertFalse(YayoGameMidlet.gview.isDirty());
        YayoGameMidlet.yayoFlushScreen_java(0);
        Ui.until("flushed screen", () -> YayoGameMidlet.gview.isDirty());
        YayoGameMidlet.playSounds_java(1, -1);
        MediaPlayer music = music();
        // checkPermission allows everything, so this manager can be installed and removed, while
        // checkExit turns System.exit into an exception the test catches.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            YayoGameMidlet.yayoExitGame_java(0);
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removing the manager in finally keeps it from blocking exits in later tests.
            System.setSecurityManager(null);
        }
        // Before exiting with status 0, the game finishes the activity, stops and releases the
        // music and reports wxqy_exit.
        assertTrue(game.isFinishing());
        assertFalse(music.isPlaying());
        assertNull(music());
        Ui.until("exit event", () -> standIns.stats.uploads().stream().anyMatch(u -> u.body().contains("wxqy_exit")));
    }
}
