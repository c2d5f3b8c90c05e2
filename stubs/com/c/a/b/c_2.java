/** Stand-in for the image display options (shrunk name c) and their builder (a): wrap Universal Image Loader's. */
package com.c.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class c_2 {
    final DisplayImageOptions options;

    c_2(DisplayImageOptions options) {
        this.options = options;
    }

    public static class a {
        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        public a a(int res) {
            builder.showImageOnLoading(res);
            return this;
        }

        public a b(int res) {
            builder.showImageOnFail(res);
            return this;
        }

        public a a(boolean on) {
            builder.cacheInMemory(on);
            return this;
        }

        public a b(boolean on) {
            builder.cacheOnDisk(on);
            return this;
        }

        public a a(Bitmap.Config config) {
            builder.bitmapConfig(config);
            return this;
        }

        public c_2 a() {
            return new c_2(builder.build());
        }
    }
}
