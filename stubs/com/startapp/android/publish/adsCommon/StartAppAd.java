/** Stand-in for StartApp's full-screen ad: holds nothing, does nothing. */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    public StartAppAd(Context context) {
    }
}
