// Stand-in for the face engine's liveness configuration (com.pingan.ai.face, a device binary that
// can't be had).
package com.pingan.ai.face.control;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Settings of a liveness detection, built with LiveFaceConfigBuilder.
 */
public class LiveFaceConfig {

    private final float closeThreshold;
    private final Map<String, String> extensionMap;

    private LiveFaceConfig(LiveFaceConfigBuilder builder) {
        this.closeThreshold = builder.closeThreshold;
        this.extensionMap = Collections.unmodifiableMap(new HashMap<>(builder.extensionMap));
    }

    public static class LiveFaceConfigBuilder {

        private float closeThreshold = 0.5f;
        private final Map<String, String> extensionMap = new HashMap<>();

        /**
         * Threshold of the eye/mouth closing check, 0 to 1.
         */
        public LiveFaceConfigBuilder closeThreshold(float closeThreshold) {
            this.closeThreshold = closeThreshold;
            return this;
        }

        /**
         * Extra switches by name; added to those set before.
         */
        public LiveFaceConfigBuilder extensionMap(Map<String, String> map) {
            if (map != null) {
                extensionMap.putAll(map);
            }
            return this;
        }

        public LiveFaceConfig build() {
            return new LiveFaceConfig(this);
        }
    }
}
