// Stand-in for AdMob's AdActivity (com.google.android.gms:play-services-ads, not served), the screen that
// shows full-screen ads; the stand-in ads open none.
package com.google.android.gms.ads;

import android.app.Activity;

public final class AdActivity extends Activity {
}
