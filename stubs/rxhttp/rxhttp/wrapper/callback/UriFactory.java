// A small replacement for rxhttp's UriFactory (rxhttp.wrapper.callback, not served), written from the app's callers.
package rxhttp.wrapper.callback;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;

import okhttp3.Response;

/** Names the Uri a download is written to, once its response is in. */
public abstract class UriFactory {
    public final Context context;

    public UriFactory(Context context) {
        this.context = context;
    }

    public abstract Uri insert(Response response) throws IOException;
}
