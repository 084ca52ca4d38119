package app.loader.uri;

import android.content.Context;
import android.net.Uri;

import app.options.h_2;

import g1.b_2;
import g1.c_2;

import model.loader.m_2;
import model.loader.n_2;
import model.loader.q_2;

import o1.J_2;

import z1.d_2;

public class VideoThumbnailLoader implements m_2 {
    private final Context appContext;

    public VideoThumbnailLoader(Context context) {
        this.appContext = context.getApplicationContext();
    }

    private boolean isDefaultFrame(h_2 options) {
        // Loads only when the frame option is explicitly -1. If the option is absent, no load is
        // done.
        Long frame = (Long) options.c(J_2.d);
        return frame != null && frame.longValue() == -1;
    }

    public boolean a(Object obj) {
        return handlesUri((Uri) obj);
    }

    public m_2.a_2 b(Object obj, int width, int height, h_2 options) {
        return buildLoadData((Uri) obj, width, height, options);
    }

    public m_2.a_2 buildLoadData(Uri uri, int width, int height, h_2 options) {
        // Both the size check and the frame option must pass. Otherwise it returns null and the
        // request is left to other loaders.
        if (b_2.d(width, height) && isDefaultFrame(options)) {
            return new m_2.a_2(new d_2(uri), c_2.g(this.appContext, uri));
        }
        return null;
    }

    public boolean handlesUri(Uri uri) {
        return b_2.c(uri);
    }

    public static class VideoThumbnailLoaderFactory implements n_2 {
        private final Context appContext;

        public VideoThumbnailLoaderFactory(Context context) {
            // Stored as given; the loader's constructor switches to the application context so no
            // Activity is held.
            this.appContext = context;
        }

        public m_2 a(q_2 multiModelLoader) {
            return new VideoThumbnailLoader(this.appContext);
        }
    }
}
