/** Stand-in for one StartApp native ad (none is ever delivered). */
package com.startapp.android.publish.ads.nativead;

import android.content.Context;

public interface NativeAdDetails {
    void sendImpression(Context context);

    void sendClick(Context context);

    String getPackacgeName();

    String getImageUrl();
}
