// A small replacement for rxhttp's Progress (rxhttp.wrapper.entity, not served), written from the app's callers.
package rxhttp.wrapper.entity;

/** How far an upload or download is, in percent. */
public class Progress {
    private final int progress;

    public Progress(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
