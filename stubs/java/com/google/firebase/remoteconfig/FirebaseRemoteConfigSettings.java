// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings and its Builder
// (com.google.firebase:firebase-config): takes the two intervals the callers set; as nothing is ever
// fetched, nothing reads them.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {
        /**
         * Neither setter checks its value; the library's throw IllegalArgumentException on
         * negatives.
         */
        public Builder setFetchTimeoutInSeconds(long seconds) {
            return this;
        }

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
