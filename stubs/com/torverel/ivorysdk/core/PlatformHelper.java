// Stand-in for the Ivory SDK's platform helper (a consent and storage service that cannot be had
// here): persistent data lives in memory, and the consent process completes at once.
package com.torverel.ivorysdk.core;

import java.util.HashMap;
import java.util.Map;

public class PlatformHelper {

    public static final PlatformHelper Instance = new PlatformHelper();

    private final Map<String, Object> data = new HashMap<>();

    public interface ConsentProcessListener {
        void onCompleted(String result);
    }

    public synchronized boolean GetPersistentData(String key, boolean defaultValue) {
        Object value = data.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public synchronized void SetPersistentData(String key, boolean value) {
        data.put(key, value);
    }

    public void StartConsentProcess(ConsentProcessListener listener) {
        listener.onCompleted("");
    }
}
