/*
 * Builds loaders by calling the registered factories whose model class, or model and data classes,
 * match through isAssignableFrom, in registration order. Factories receive this registry in build
 * and may ask it for more loaders. activeEntries marks the entries whose factory is running, so
 * such nested requests skip them instead of recursing. When a lookup throws, activeEntries is
 * cleared and the error is rethrown. The lookup and registration methods are synchronized on the
 * instance, and because monitors are reentrant the nested calls a factory makes on the same thread
 * still get in.
 */
package model.loader;

import app.options.Options;
import app.pool.ArrayPool;
import app.util.Preconditions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Keeps the registered {@link ModelLoaderFactory}s, each bound to a model class and a data class,
 * and builds the {@link ModelLoader}s that match a requested model class or model/data class pair.
 */
public class MultiModelLoader {
    /**
     * Registration order is match order: loaders come back in this order, and build passes them to
     * the composite in it.
     */
    private final List entries;
    /**
     * Entries whose factory is building right now; Entry does not override equals, so membership
     * is by identity.
     */
    private final Set activeEntries;
    private final ArrayPool pool;
    private final LoaderBuilder builder;
    private static final LoaderBuilder defaultFactory;
    private static final ModelLoader emptyModelLoader;

    private void addEntry(Class modelClass, Class dataClass, ModelLoaderFactory factory, boolean append) {
        Object entry = new Entry(modelClass, dataClass, factory);
        List target = this.entries;
        int index;
        // With append false the entry goes to index 0, ahead of every earlier entry.
        if (append) {
            List current = this.entries;
            index = current.size();
        } else {
            index = 0;
        }

        target.add(index, entry);
    }

    private ModelLoader buildLoader(Entry entry) {
        return (ModelLoader) Preconditions.checkNotNull(entry.factory.build(this));
    }

    private static ModelLoader getEmptyModelLoader() {
        return emptyModelLoader;
    }

    synchronized void append(Class modelClass, Class dataClass, ModelLoaderFactory factory) {
        addEntry(modelClass, dataClass, factory, true);
    }

    synchronized List getModelLoaders(Class modelClass) {
        try {
            List loaders = new ArrayList();
            Iterator iterator = this.entries.iterator();

            while (true) {
                while (true) {
                    Entry entry;
                    if (!iterator.hasNext()) {
                        return loaders;
                    }

                    entry = (Entry) iterator.next();
                    // Entries currently being built are skipped to avoid recursing into themselves.
                    if (!this.activeEntries.contains(entry) && entry.handles(modelClass)) {
                        // The mark is removed once the factory returns, so the entry matches again
                        // in later, non-nested lookups.
                        this.activeEntries.add(entry);
                        loaders.add(this.buildLoader(entry));
                        this.activeEntries.remove(entry);
                    }
                }
            }
        } catch (Throwable t) {
            // Clearing the whole set, not just this entry, also unmarks the entries of outer calls
            // further up the stack.
            this.activeEntries.clear();
            throw t;
        }
    }

    public synchronized ModelLoader build(Class modelClass, Class dataClass) {
        ModelLoader loader;
        try {
            List loaders = new ArrayList();
            // Set when any entry is skipped for being in progress, whether or not it matches; it
            // turns an empty result into the empty loader instead of an exception.
            boolean ignored = false;
            Iterator iterator = this.entries.iterator();

            while (true) {
                Entry entry;
                while (iterator.hasNext()) {
                    entry = (Entry) iterator.next();
                    if (!this.activeEntries.contains(entry)) {
                        if (entry.handles(modelClass, dataClass)) {
                            this.activeEntries.add(entry);
                            loaders.add(this.buildLoader(entry));
                            this.activeEntries.remove(entry);
                        }
                    } else {
                        ignored = true;
                    }
                }

                // Two matches give one composite wrapping both; one match gives that loader
                // directly; no match with a skipped entry gives the empty loader; no match
                // otherwise throws.
                if (loaders.size() > 1) {
                    loader = this.builder.build(loaders, pool);
                } else if (loaders.size() == 1) {
                    loader = (ModelLoader) loaders.get(0);
                } else if (ignored) {
                    loader = getEmptyModelLoader();
                } else {
                    throw new com.bumptech.glide.Registry.NoModelLoaderAvailableException(modelClass, dataClass);
                }
                break;
            }
        } catch (Throwable t) {
            activeEntries.clear();
            throw t;
        }
        return loader;
    }


    /**
     * Lists each distinct data class registered for a matching model class, in registration order,
     * without running any factory; e.g. entries (String, A), (Object, B) and (String, A) asked for
     * String give [A, B].
     */
    synchronized List getDataClasses(Class modelClass) {
        List dataClasses = new ArrayList();
        Iterator iterator = this.entries.iterator();

        while (true) {
            Entry entry;
            do {
                do {
                    if (!iterator.hasNext()) {
                        return dataClasses;
                    }

                    entry = (Entry) iterator.next();
                } while (dataClasses.contains(entry.dataClass));
            } while (!entry.handles(modelClass));

            dataClasses.add(entry.dataClass);
        }
    }

    /**
     * Lets a different LoaderBuilder be supplied; the public constructor uses the shared default.
     */
    MultiModelLoader(ArrayPool pool, LoaderBuilder loaderBuilder) {
        this.entries = new ArrayList();
        this.activeEntries = new HashSet<>();
        this.pool = pool;
        this.builder = loaderBuilder;
    }

    public MultiModelLoader(ArrayPool pool) {
        this(pool, defaultFactory);
    }

    static {
        defaultFactory = new LoaderBuilder();
        emptyModelLoader = new EmptyModelLoader();
    }

    private static class Entry {
        private final Class modelClass;
        final Class dataClass;
        final ModelLoaderFactory factory;

        public Entry(Class modelClass, Class dataClass, ModelLoaderFactory factory) {
            this.modelClass = modelClass;
            this.dataClass = dataClass;
            this.factory = factory;
        }

        /**
         * True when the requested class is the registered class or a subtype of it; e.g. an entry
         * for Object handles every model class.
         */
        public boolean handles(Class modelClass) {
            return this.modelClass.isAssignableFrom(modelClass);
        }

        public boolean handles(Class modelClass, Class dataClass) {
            // The data side works the same way: the requested data class must be the entry's data
            // class or a subtype of it.
            return this.handles(modelClass) && this.dataClass.isAssignableFrom(dataClass);
        }
    }

    private static class EmptyModelLoader implements ModelLoader {
        /**
         * Handles no model and builds no load data; build returns it when every candidate entry
         * was in progress.
         */
        @Override
        public boolean handles(Object model) {
            return false;
        }

        @Override
        public ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
            return null;
        }

        EmptyModelLoader() {
        }
    }

    static class LoaderBuilder {
        public CompositeModelLoader build(List loaders, ArrayPool pool) {
            return new CompositeModelLoader(loaders, pool);
        }
    }
}
