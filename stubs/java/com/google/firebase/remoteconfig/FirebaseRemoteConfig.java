// Stand-in for Firebase Remote Config (firebase-config is not served here, and there is no
// console). The values published on the console live here: empty at first, set only by a test's
// own call to publish. fetch takes them as the fetched set, activateFetched makes that set active.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private static Map<String, String> published = new HashMap<>();

    private final Map<String, Object> defaults = new HashMap<>();
    private Map<String, String> fetched = new HashMap<>();
    private Map<String, String> active = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** What the console holds; replaces all values published before. */
    public static void publish(Map<String, String> values) {
        published = new HashMap<>(values);
    }

    /** Developer mode only changes how often a real client may fetch; this stand-in never throttles. */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    }

    public void setDefaults(Map<String, Object> defaults) {
        this.defaults.clear();
        this.defaults.putAll(defaults);
    }

    public Task<Void> fetch(long cacheExpirationSeconds) {
        fetched = new HashMap<>(published);
        return Tasks.forResult(null);
    }

    /**
     * Always reports success, even with nothing fetched. Real Remote Config returns false when no
     * fetched set is waiting to be activated.
     */
    public boolean activateFetched() {
        active = fetched;
        return true;
    }

    /** The active value, else the default, else "". */
    public String getString(String key) {
        if (active.containsKey(key)) return active.get(key);
        Object value = defaults.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
