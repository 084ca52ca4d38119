/*
 * Turns a Uri model into load data keyed by that Uri, with the fetcher supplied by the UriOpener
 * the loader holds. Each of the three factories builds a new UriModelLoader around itself as the
 * opener, so the factory picks the fetcher type while the scheme check stays shared. handles
 * accepts only Uris whose scheme is in the fixed set below.
 */
package model.loader;

import android.content.ContentResolver;
import android.net.Uri;

import app.key.ObjectKey;
import app.options.Options;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A {@link ModelLoader} for {@link Uri Uris} with a "file", "android.resource" or "content" scheme,
 * whose data fetcher is opened through a {@link UriOpener}.
 */
public class UriModelLoader implements ModelLoader {
    private final UriOpener opener;
    private static final Set supportedSchemes;

    public UriModelLoader(UriOpener opener) {
        this.opener = opener;
    }

    @Override
    public boolean handles(Object model) {
        // The cast means a model that is not a Uri throws ClassCastException instead of returning
        // false.
        return this.isSupportedUri((Uri) model);
    }

    @Override
    public ModelLoader.LoadData buildLoadData(Object uri, int width, int height, Options options) {
        Uri uri1 = (Uri) uri;
        return this.buildUriLoadData(uri1, width, height, options);
    }

    public ModelLoader.LoadData buildUriLoadData(Uri uri, int width, int height, Options options) {
        // The Uri goes into the key, and the opener chosen by the factory supplies the fetcher.
        return new ModelLoader.LoadData(new ObjectKey(uri), this.opener.openFetcher(uri));
    }

    public boolean isSupportedUri(Uri uri) {
        // A Uri without a scheme gives null, which the set does not contain, so it is rejected.
        String scheme = uri.getScheme();
        return supportedSchemes.contains(scheme);
    }

    static {
        // Unmodifiable, so the accepted schemes cannot be changed at run time.
        supportedSchemes = Collections.unmodifiableSet(new HashSet(Arrays.asList("file", "android.resource", "content")));
    }

    public static class StreamUriFactory implements ModelLoaderFactory, UriOpener {
        private final ContentResolver resolver;

        public StreamUriFactory(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public ModelLoader build(MultiModelLoader multiFactory) {
            // Each build returns a fresh loader that uses this factory as its opener; the
            // multiFactory argument is not used.
            return new UriModelLoader(this);
        }

        @Override
        public com.bumptech.glide.load.data.DataFetcher openFetcher(Uri uri) {
            return new com.bumptech.glide.load.data.i_2(resolver, uri);
        }

    }

    public static class ThumbnailUriFactory implements ModelLoaderFactory, UriOpener {
        private final ContentResolver resolver;

        public ThumbnailUriFactory(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public ModelLoader build(MultiModelLoader multiFactory) {
            // Same pattern as StreamUriFactory, but with a different fetcher from openFetcher.
            return new UriModelLoader(this);
        }

        @Override
        public com.bumptech.glide.load.data.DataFetcher openFetcher(Uri uri) {
            return new com.bumptech.glide.load.data.n_2(resolver, uri);
        }
    }

    public static final class AssetFileDescriptorFactory implements ModelLoaderFactory, UriOpener {
        private final ContentResolver resolver;

        public AssetFileDescriptorFactory(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public ModelLoader build(MultiModelLoader multiFactory) {
            return new UriModelLoader(this);
        }

        @Override
        public com.bumptech.glide.load.data.DataFetcher openFetcher(Uri uri) {
            // Builds the asset-file-descriptor fetcher from the resolver and the Uri.
            return new com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher(resolver, uri);
        }
    }

    /**
     * Supplies the fetcher a UriModelLoader puts into its load data; each factory here implements
     * it for itself.
     */
    public interface UriOpener {
        com.bumptech.glide.load.data.DataFetcher openFetcher(Uri uri);
    }
}
