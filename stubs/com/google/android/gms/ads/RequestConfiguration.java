// Stand-in for the ads SDK (no ad server here): every load fails, so the app's own fallbacks run.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {

    /**
     * Only test device ids are kept here; the real configuration carries more settings.
     */
    private List<String> testDeviceIds;

    public Builder toBuilder() {
        return new Builder().setTestDeviceIds(testDeviceIds);
    }

    public static class Builder {
        private List<String> testDeviceIds;

        public Builder setTestDeviceIds(List<String> ids) {
            testDeviceIds = ids;
            return this;
        }

        public RequestConfiguration build() {
            RequestConfiguration configuration = new RequestConfiguration();
            configuration.testDeviceIds = testDeviceIds;
            return configuration;
        }
    }
}
