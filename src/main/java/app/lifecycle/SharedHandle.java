package app.lifecycle;

import java.io.Closeable;

public final class SharedHandle implements Closeable {
    /**
     * Created once at class load with eager init off and no config; every caller shares it.
     */
    private static final SharedHandle INSTANCE = new SharedHandle(false, null);

    private SharedHandle(boolean eagerInit, HandleConfig config) {}

    /**
     * Both arguments are ignored; this always returns the same instance.
     */
    public static SharedHandle getInstance(boolean eagerInit, MeldFinder meldFinder) { return INSTANCE; }

    @Override
    public final void close() {
        // nothing to release; the shared instance is never torn down
    }
}
