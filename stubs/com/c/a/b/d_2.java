/** Stand-in for the image loader (shrunk name d): hands on to Universal Image Loader's ImageLoader. */
package com.c.a.b;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.c.a.b.a.e;
import com.nostra13.universalimageloader.core.ImageLoader;

public class d_2 extends ImageLoader {
    private static d_2 instance;

    protected d_2() {
    }

    public static synchronized d_2 a() {
        if (instance == null) instance = new d_2();
        return instance;
    }

    public void a(e_2 config) {
        init(config.config);
    }

    public Bitmap a(String uri, e size) {
        return loadImageSync(uri, size);
    }

    public void a(String uri, ImageView view, c_2 options) {
        displayImage(uri, view, options.options);
    }
}
