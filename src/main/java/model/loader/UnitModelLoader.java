package model.loader;

import app.key.ObjectKey;
import app.options.DataSource;
import app.options.Options;

/**
 * A {@link ModelLoader} that just returns the model object wrapped as the data and a simple
 * {@link com.bumptech.glide.load.data.DataFetcher} to allow the decoder to decode directly from the type of the
 * model.
 */
public class UnitModelLoader implements ModelLoader {

    /**
     * The loader holds no state, so one shared instance serves every caller.
     */
    private static final UnitModelLoader INSTANCE = new UnitModelLoader();

    /**
     * Always returns a non-null instance.
     */
    public static UnitModelLoader getInstance() {
        return INSTANCE;
    }


    @Override
    public boolean handles(Object model) {
        // Accepts every model. Which models reach it depends on the class pair it is registered
        // under.
        return true;
    }


    @Override
    public ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
        // Width, height and options are ignored. The fetcher hands back the model unchanged.
        return new ModelLoader.LoadData(new ObjectKey(model), new UnitDataFetcher(model));
    }

    private static class UnitDataFetcher implements com.bumptech.glide.load.data.DataFetcher {
        private final Object model;

        UnitDataFetcher(Object model) {
            this.model = model;
        }


        // Class of the data handed out: the model's own class.
        @Override
        public Class getDataClass() {
            return model.getClass();
        }

        // Nothing to release.
        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {
        }


        @Override
        public DataSource getDataSource() {
            // Reported as local because the data is already in memory and no I/O takes place.
            return DataSource.LOCAL;
        }


        // Hands the model straight to the callback as the loaded data.
        @Override
        public void loadData(com.bumptech.glide.Priority priority, com.bumptech.glide.load.data.DataFetcher.DataCallback callback) {
            callback.onDataReady(model);
        }
    }

    /**
     * Factory for creating {@link UnitModelLoader UnitModelLoaders}.
     */
    public static class UnitModelLoaderFactory implements ModelLoaderFactory {

        private static final UnitModelLoaderFactory INSTANCE = new UnitModelLoaderFactory();

        /**
         * Always returns a non-null instance.
         */
        public static UnitModelLoaderFactory getInstance() {
            return INSTANCE;
        }


        @Override
        public ModelLoader build(MultiModelLoader multiFactory) {
            // Returns the shared loader. The registry argument is not used.
            return UnitModelLoader.getInstance();
        }
    }
}
