/*
 * Static test helpers: until polls the main looper against a deadline, while started and open turn
 * the last intent an activity launched into a running activity, failing the test with a message
 * instead of returning null.
 */
package support;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Shared by the tests: waits for the SDK's background tasks and follows the screens it opens. */
public final class Ui {
    private Ui() {
    }

    /** Runs the main looper until the condition holds; background tasks and the stand-ins run meanwhile. */
    public static void until(String what, BooleanSupplier condition) {
        // The 15-second deadline is checked only after the condition fails, so a condition that is
        // already true returns even when late.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for: " + what);
            }
            try {
                // Sleeping 20 ms between idles lets other threads run; an interrupt becomes an
                // AssertionError, so the test fails.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The intent the activity started last, or fails if it started nothing. */
    public static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            fail(from.getClass().getSimpleName() + " started no activity");
        }
        return intent;
    }

    /** Builds, creates, starts and resumes the activity that `from` started, of the given class. */
    public static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = started(from);
        // An intent for a different activity fails here rather than building the wrong type.
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " but " + intent.getComponent().getClassName() + " was started");
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
