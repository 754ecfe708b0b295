// Stand-in for Fabric, which starts crash-reporting kits and which no package registry serves:
// the service is not rebuilt, so with() starts nothing and lets the caller go on.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    /**
     * Returns void and takes any objects, whereas the real Fabric.with takes Kit instances and
     * returns the Fabric instance.
     */
    public static void with(Context context, Object... kits) {
    }
}
