/** Stand-in for the image loader configuration (shrunk name e) and its builder (a): wrap Universal Image Loader's. */
package com.c.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class e_2 {
    final ImageLoaderConfiguration config;

    e_2(ImageLoaderConfiguration config) {
        this.config = config;
    }

    public static class a {
        private final ImageLoaderConfiguration.Builder builder;

        public a(Context context) {
            builder = new ImageLoaderConfiguration.Builder(context);
        }

        public a a() {
            builder.denyCacheImageMultipleSizesInMemory();
            return this;
        }

        public a a(int bytes) {
            builder.memoryCacheSize(bytes);
            return this;
        }

        public a b(int percent) {
            builder.memoryCacheSizePercentage(percent);
            return this;
        }

        public a b() {
            builder.tasksProcessingOrder(QueueProcessingType.LIFO);
            return this;
        }

        public e_2 c() {
            return new e_2(builder.build());
        }
    }
}
