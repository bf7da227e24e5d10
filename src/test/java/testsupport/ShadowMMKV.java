// Test stand-in for MMKV's native store (its library is built for Android, not for the host JVM): the same calls on a map.
package testsupport;

import android.content.Context;
import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs MMKV's calls on one static HashMap, so every MMKV object made under this shadow, whatever
 * its ID, shares the same keys, and values keep their boxed Java type.
 */
@Implements(MMKV.class)
public class ShadowMMKV {
    private static final Map<String, Object> store = new HashMap<>();

    /**
     * Robolectric calls this after each test, so keys written by one test don't reach the next.
     */
    @Resetter
    public static void reset() {
        store.clear();
    }

    @Implementation
    protected static String initialize(Context context) {
        return context.getFilesDir() + "/mmkv";
    }

    @Implementation
    protected static MMKV defaultMMKV() {
        // The object wraps native handle 0, which the methods shadowed here never read.
        return Shadow.newInstance(MMKV.class, new Class<?>[]{long.class}, new Object[]{0L});
    }

    private static boolean put(String key, Object value) {
        store.put(key, value);
        return true;
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(String key, T def) {
        // containsKey rather than a null check: a String stored as null reads back as null, not as
        // def.
        return store.containsKey(key) ? (T) store.get(key) : def;
    }

    /**
     * Example: encode("k", 5L) stores a Long, so decodeInt("k", 0) then throws ClassCastException
     * instead of converting the value.
     */
    @Implementation protected boolean encode(String key, boolean value) { return put(key, value); }
    @Implementation protected boolean encode(String key, int value) { return put(key, value); }
    @Implementation protected boolean encode(String key, long value) { return put(key, value); }
    @Implementation protected boolean encode(String key, float value) { return put(key, value); }
    @Implementation protected boolean encode(String key, double value) { return put(key, value); }
    @Implementation protected boolean encode(String key, String value) { return put(key, value); }
    @Implementation protected boolean encode(String key, Parcelable value) { return put(key, value); }

    @Implementation protected int decodeInt(String key, int def) { return get(key, def); }
    @Implementation protected String decodeString(String key, String def) { return get(key, def); }
    /**
     * tClass is ignored, and a missing key gives null.
     */
    @Implementation protected <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) { return get(key, null); }

    @Implementation
    protected String[] allKeys() {
        // Keys come back in HashMap order, not in the order they were written.
        return store.keySet().toArray(new String[0]);
    }

    @Implementation
    protected void removeValueForKey(String key) {
        store.remove(key);
    }

    @Implementation
    protected void removeValuesForKeys(String[] keys) {
        // A key that isn't stored is skipped.
        for (String key : keys) store.remove(key);
    }
}
