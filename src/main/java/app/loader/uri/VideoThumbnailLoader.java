/*
 * Serves MediaStore video URIs to Glide from the system's stored video thumbnails. It is the video
 * counterpart of the image thumbnail loader, with one extra condition: the request must not ask
 * for a particular frame. Glide gets the loader from the nested factory, checks handles(), then
 * calls buildLoadData().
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

import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

import com.bumptech.glide.signature.ObjectKey;

public class VideoThumbnailLoader implements ModelLoader {
    private final Context appContext;

    public VideoThumbnailLoader(Context context) {
        // Keeping the application context means the loader does not hold on to a short-lived
        // Activity.
        this.appContext = context.getApplicationContext();
    }

    /**
     * Returns true only when the TARGET_FRAME option is present and equals DEFAULT_FRAME. A null
     * value counts as not default.
     */
    private boolean isDefaultFrame(Options options) {
        Long frame = options.get(VideoDecoder.TARGET_FRAME);
        return frame != null && frame.longValue() == VideoDecoder.DEFAULT_FRAME;
    }

    public boolean handles(Object obj) {
        // The cast assumes only Uri models reach this loader; another type would throw
        // ClassCastException.
        return handlesUri((Uri) obj);
    }

    public ModelLoader.LoadData buildLoadData(Object obj, int width, int height, Options options) {
        return buildLoadData((Uri) obj, width, height, options);
    }

    public ModelLoader.LoadData buildLoadData(Uri uri, int width, int height, Options options) {
        // Both conditions must hold. A thumbnail-sized request for a specific frame still returns
        // null, because a stored thumbnail cannot supply a chosen frame. Null lets Glide's other
        // loaders decode the video instead.
        if (MediaStoreUtil.isThumbnailSize(width, height) && isDefaultFrame(options)) {
            return new ModelLoader.LoadData(new ObjectKey(uri), ThumbFetcher.buildVideoFetcher(this.appContext, uri));
        }
        return null;
    }

    public boolean handlesUri(Uri uri) {
        return MediaStoreUtil.isMediaStoreVideoUri(uri);
    }

    public static class VideoThumbnailLoaderFactory implements ModelLoaderFactory {
        private final Context appContext;

        public VideoThumbnailLoaderFactory(Context context) {
            this.appContext = context;
        }

        public ModelLoader build(MultiModelLoaderFactory multiModelLoader) {
            return new VideoThumbnailLoader(this.appContext);
        }
    }
}
