/*
 * Stand-in for the device: what a phone would give the game and what Robolectric does not. It
 * starts the server stand-ins (StandIns) and registers the game's three raw sounds with
 * Robolectric's MediaPlayer, which plays nothing it was not told of, and gives the phone a device id. Tests and GameStart call it.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.telephony.TelephonyManager;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public final class Host {
    private Host() {
    }

    public static void prepare(Context context) {
        StandIns.start();
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        for (String name : new String[] {"att", "menu", "play"}) {
            int id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
            Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + id);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri), new ShadowMediaPlayer.MediaInfo());
        }
    }
}
