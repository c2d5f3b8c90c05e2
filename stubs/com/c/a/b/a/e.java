/** Stand-in for the image loader's target size (shrunk name e): Universal Image Loader's ImageSize. */
package com.c.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageSize;

public class e extends ImageSize {
    public e(int width, int height) {
        super(width, height);
    }
}
