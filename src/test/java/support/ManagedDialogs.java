/*
 * Both overrides hand the call to Activity's real method through Shadow.directlyOn with the same
 * arguments, skipping ShadowActivity's versions of these two methods.
 */
package support;

import android.app.Activity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Robolectric's showDialog builds a dialog through onCreateDialog(int) alone and its removeDialog
 * forgets only its own copy; this lets Android's own managed dialogs run, built once through
 * onCreateDialog(int, Bundle) and kept until removeDialog.
 */
@Implements(Activity.class)
public class ManagedDialogs extends ShadowActivity {
    @RealObject
    private Activity activity;

    /**
     * directlyOn runs the framework method on the activity itself, so the dialog Activity builds
     * and caches is the same one that removeDialog later drops.
     */
    @Implementation
    protected boolean showDialog(int id, Bundle args) {
        return Shadow.directlyOn(activity, Activity.class, "showDialog", ClassParameter.from(int.class, id),
                ClassParameter.from(Bundle.class, args));
    }

    @Implementation
    protected void removeDialog(int id) {
        Shadow.directlyOn(activity, Activity.class, "removeDialog", ClassParameter.from(int.class, id));
    }
}
