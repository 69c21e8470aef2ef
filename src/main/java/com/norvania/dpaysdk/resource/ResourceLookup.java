/*
 * Finds Android resources by name and type. Each lookup asks the Resources of
 * DPaySdk.getAppContext() first. Only when that gives id 0 or is absent does it ask the Resources
 * of DPaySdk.sContext, using the package name from getPackageName for both. The id getters return
 * 0 when neither source knows the name. getLayoutParser and getDrawable return null, getColor
 * returns 0, and getString returns the name wrapped in two exclamation marks on each side. Both
 * contexts are static SDK state, so results depend on which of them has been set before the call.
 */
package com.norvania.dpaysdk.resource;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;

import com.norvania.dpaysdk.DPaySdk;

public final class ResourceLookup {

    /**
     * Example: with only sContext set, getAppResources gives null and id stays 0, so the name is
     * resolved against sContext's resources under sContext's package.
     */
    public static int getAnimId(String name) {
        int id = 0;
        Resources resources = null;
        String packageName = getPackageName();
        resources = getAppResources();
        if (resources != null) {
            id = resources.getIdentifier(name, "anim", packageName);
        }

        if (id == 0) {
            resources = getFallbackResources();
            if (resources != null) {
                id = resources.getIdentifier(name, "anim", packageName);
            }
        }

        return id;
    }

    /**
     * Prefers the app context's package and falls back to sContext's. One package name serves both
     * lookups, so while an app context exists, the fallback Resources are searched under the app
     * context's package.
     */
    private static String getPackageName() {
        if (DPaySdk.getAppContext() != null) {
            return DPaySdk.getAppContext().getPackageName();
        }
        if (DPaySdk.sContext != null) {
            return DPaySdk.sContext.getPackageName();
        }
        return "";
    }

    /**
     * Same two-step search as getAnimId with type "drawable"; 0 means neither source has the name.
     */
    public static int getDrawableId(String name) {
        int id = 0;
        Resources resources = null;

        String packageName = getPackageName();
        resources = getAppResources();
        if (resources != null) {
            id = resources.getIdentifier(name, "drawable", packageName);
        }

        if (id == 0) {
            resources = getFallbackResources();
            if (resources != null) {
                id = resources.getIdentifier(name, "drawable", packageName);
            }
        }

        return id;
    }

    /**
     * Null when no app context is set, which sends every lookup straight to the fallback
     * resources.
     */
    private static Resources getAppResources() {
        if (DPaySdk.getAppContext() != null) {
            return DPaySdk.getAppContext().getResources();
        }
        return null;
    }

    /**
     * Style ids follow the same order: app resources first, then sContext's, with 0 when neither
     * matches.
     */
    public static int getStyleId(String name) {
        int id = 0;
        Resources resources = null;

        String packageName = getPackageName();
        resources = getAppResources();
        if (resources != null) {
            id = resources.getIdentifier(name, "style", packageName);
        }

        if (id == 0) {
            resources = getFallbackResources();
            if (resources != null) {
                id = resources.getIdentifier(name, "style", packageName);
            }
        }

        return id;
    }

    /**
     * Null when sContext is unset. A lookup that also missed in the app resources then ends with
     * id 0.
     */
    private static Resources getFallbackResources() {
        if (DPaySdk.sContext != null) {
            return DPaySdk.sContext.getResources();
        }
        return null;
    }

    /**
     * Resolves a view id of type "id" with the same fallback. 0 means the name is unknown to both
     * sources.
     */
    public static int getViewId(String name) {
        int id = 0;
        Resources resources = null;

        String packageName = getPackageName();
        resources = getAppResources();
        if (resources != null) {
            id = resources.getIdentifier(name, "id", packageName);
        }

        if (id == 0) {
            resources = getFallbackResources();
            if (resources != null) {
                id = resources.getIdentifier(name, "id", packageName);
            }
        }

        return id;
    }

    /**
     * Returns the layout id only; getLayoutParser resolves the same name and also opens the XML.
     */
    public static int getLayoutId(String name) {
        int id = 0;
        Resources resources = null;

        String packageName = getPackageName();
        resources = getAppResources();
        if (resources != null) {
            id = resources.getIdentifier(name, "layout", packageName);
        }

        if (id == 0) {
            resources = getFallbackResources();
            if (resources != null) {
                id = resources.getIdentifier(name, "layout", packageName);
            }
        }

        return id;
    }

    /**
     * id becomes nonzero only when the Resources that produced it were non-null. Each getLayout
     * call therefore reads from the Resources that matched the name. No match in either source
     * gives null.
     */
    public static XmlResourceParser getLayoutParser(String name) {
        int id = 0;
        Resources resources = null;
        XmlResourceParser parser = null;

        String packageName = getPackageName();
        resources = getAppResources();
        if (resources != null) {
            id = resources.getIdentifier(name, "layout", packageName);
        }

        if (id == 0) {
            resources = getFallbackResources();
            if (resources != null) {
                id = resources.getIdentifier(name, "layout", packageName);
            }

            if (id != 0) {
                parser = resources.getLayout(id);
            }
        } else {
            parser = resources.getLayout(id);
        }

        return parser;
    }

    public static Drawable getDrawable(String name) {
        int id = 0;
        Resources resources = null;
        Drawable drawable = null;

        String packageName = getPackageName();
        resources = getAppResources();
        if (resources != null) {
            id = resources.getIdentifier(name, "drawable", packageName);
        }

        if (id == 0) {
            resources = getFallbackResources();
            if (resources != null) {
                id = resources.getIdentifier(name, "drawable", packageName);
            }
            if (id != 0) {
                // Loaded from the fallback Resources, the same object that resolved the id.
                drawable = resources.getDrawable(id);
            }
        } else {
            drawable = resources.getDrawable(id);
        }

        return drawable;
    }

    /**
     * A name found in neither source gives "!!" + name + "!!" instead of null; for example,
     * "title" becomes "!!title!!".
     */
    public static String getString(String name) {
        int id = 0;
        Resources resources = null;
        String str = null;

        String packageName = getPackageName();
        resources = getAppResources();
        if (resources != null) {
            id = resources.getIdentifier(name, "string", packageName);
        }

        if (id == 0) {
            resources = getFallbackResources();
            if (resources != null) {
                id = resources.getIdentifier(name, "string", packageName);
            }

            if (id == 0) {
                str = "!!" + name + "!!";
            } else {
                str = resources.getString(id);
            }
        } else {
            str = resources.getString(id);
        }

        return str;
    }

    /**
     * A missing color gives 0, the same int as fully transparent black, so the result alone cannot
     * tell the two apart.
     */
    public static int getColor(String name) {
        int id = 0;
        Resources resources = null;
        int color = 0;

        String packageName = getPackageName();
        resources = getAppResources();
        if (resources != null) {
            id = resources.getIdentifier(name, "color", packageName);
        }

        if (id == 0) {
            resources = getFallbackResources();
            if (resources != null) {
                id = resources.getIdentifier(name, "color", packageName);
            }
            if (id != 0) {
                color = resources.getColor(id);
            }
        } else {
            color = resources.getColor(id);
        }

        return color;
    }
}
