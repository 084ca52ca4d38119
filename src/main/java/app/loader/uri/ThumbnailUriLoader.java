/*
 * Serves MediaStore image URIs to Glide from the system's ready-made thumbnails instead of
 * decoding the full image. Glide asks the factory for a loader, checks handles(), then calls
 * buildLoadData(); that method takes the request only at thumbnail sizes.
 */
package app.loader.uri;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.signature.ObjectKey;

public class ThumbnailUriLoader implements ModelLoader {
    private final Context appContext;

    public ThumbnailUriLoader(Context context) {
        // Keeping the application context means the loader does not hold on to a short-lived
        // Activity.
        this.appContext = context.getApplicationContext();
    }

    public boolean handles(Object obj) {
        // The cast assumes Glide passes only Uri models here; any other model type would throw
        // ClassCastException.
        return handlesUri((Uri) obj);
    }

    public ModelLoader.LoadData buildLoadData(Object obj, int width, int height, Options options) {
        return buildLoadData((Uri) obj, width, height, options);
    }

    public ModelLoader.LoadData buildLoadData(Uri uri, int width, int height, Options options) {
        // Returning null declines the request, so Glide falls back to another loader for larger
        // sizes. The cache key is the URI alone.
        if (MediaStoreUtil.isThumbnailSize(width, height)) {
            return new ModelLoader.LoadData(new ObjectKey(uri), ThumbFetcher.buildImageFetcher(this.appContext, uri));
        }
        return null;
    }

    public boolean handlesUri(Uri uri) {
        return MediaStoreUtil.isMediaStoreImageUri(uri);
    }

    public static class ThumbnailUriLoaderFactory implements ModelLoaderFactory {
        private final Context appContext;

        public ThumbnailUriLoaderFactory(Context context) {
            // The raw context is passed on as is, because the loader's constructor reduces it to
            // the application context.
            this.appContext = context;
        }

        public ModelLoader build(MultiModelLoaderFactory multiModelLoader) {
            return new ThumbnailUriLoader(this.appContext);
        }
    }
}
