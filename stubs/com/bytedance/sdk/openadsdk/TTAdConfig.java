// Stand-in for the CSJ (Pangle) ad SDK class TTAdConfig: the settings are accepted and unused (no network).
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    public void setDirectDownloadNetworkType(int... types) {
    }

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        /**
         * Every setter of this stub's Builder ignores its argument, and build returns an empty
         * config, whereas the SDK's TTAdConfig.Builder records these settings for initialisation.
         */
        public Builder appId(String appId) {
            return this;
        }

        public Builder useTextureView(boolean use) {
            return this;
        }

        public Builder appName(String name) {
            return this;
        }

        public Builder titleBarTheme(int theme) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public Builder needClearTaskReset(String... activities) {
            return this;
        }

        public Builder asyncInit(boolean async) {
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
