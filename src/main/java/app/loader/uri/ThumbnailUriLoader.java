package app.loader.uri;

import android.content.Context;
import android.net.Uri;

import app.options.h_2;

import g1.b_2;
import g1.c_2;

import model.loader.m_2;
import model.loader.n_2;
import model.loader.q_2;

import z1.d_2;

public class ThumbnailUriLoader implements m_2 {
    private final Context appContext;

    public ThumbnailUriLoader(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Interface entry points; both cast the model to Uri.
     */
    public boolean a(Object obj) {
        return handlesUri((Uri) obj);
    }

    public m_2.a_2 b(Object obj, int width, int height, h_2 options) {
        return buildLoadData((Uri) obj, width, height, options);
    }

    public m_2.a_2 buildLoadData(Uri uri, int width, int height, h_2 options) {
        // When the size check fails it returns null, so this loader declines and another one can
        // take the request.
        if (b_2.d(width, height)) {
            return new m_2.a_2(new d_2(uri), c_2.f(this.appContext, uri));
        }
        return null;
    }

    public boolean handlesUri(Uri uri) {
        return b_2.a(uri);
    }

    public static class ThumbnailUriLoaderFactory implements n_2 {
        private final Context appContext;

        public ThumbnailUriLoaderFactory(Context context) {
            // Stored as given; each loader converts it to the application context.
            this.appContext = context;
        }

        public m_2 a(q_2 multiModelLoader) {
            return new ThumbnailUriLoader(this.appContext);
        }
    }
}
