// Stand-in for the crash reporting SDK (not the real library): nothing is reported anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}
