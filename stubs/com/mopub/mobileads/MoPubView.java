/** Stand-in for MoPub's banner: an empty view of size 0 that never loads an ad. */
package com.mopub.mobileads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MoPubView extends View {
    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int w, int h) {
        setMeasuredDimension(0, 0);
    }

    public void setAdUnitId(String id) {
    }

    public void loadAd() {
    }
}
