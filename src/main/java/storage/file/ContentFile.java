/*
 * A named file at a path that reports whether it exists and opens as a stream; it is Closeable.
 */
package storage.file;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public interface ContentFile extends Closeable {

    boolean exists();

    String getName();

    String getPath();

    InputStream openStream() throws IOException;

}
