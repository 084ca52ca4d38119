/*
 * Maps a filename to its format by extension and derives the temporary extension.
 */
package storage.file;

public enum FileFormat {
    JSON(".json"),
    ZIP(".zip");

    public static FileFormat forFile(String filename) {
        // Checks suffixes in declaration order; an unmatched name such as data.txt logs a warning
        // and falls back to JSON.
        for (FileFormat format : values()) {
            if (filename.endsWith(format.extension)) {
                return format;
            }
        }
        logging.Logger.warn("Unable to find correct extension for " + filename);
        return JSON;
    }

    public final String extension;

    FileFormat(String extension) {
        this.extension = extension;
    }

    public String tempExtension() {
        // For ZIP this gives .temp.zip.
        return ".temp" + extension;
    }

    public String toString() {
        return extension;
    }
}
