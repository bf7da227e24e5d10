// A small replacement for rxhttp's UpFile (rxhttp.wrapper.entity, not served), written from the app's callers.
package rxhttp.wrapper.entity;

import java.io.File;

/** A file to upload as the form part named key, under the given file name. */
public class UpFile {
    private final String key;
    private final File file;
    private final String filename;

    public UpFile(String key, File file, String filename) {
        this.key = key;
        this.file = file;
        this.filename = filename;
    }

    public String getKey() {
        return key;
    }

    public File getFile() {
        return file;
    }

    public String getFilename() {
        return filename;
    }
}
