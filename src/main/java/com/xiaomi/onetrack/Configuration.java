package com.xiaomi.onetrack;

/** The settings the program's start hands to {@link OneTrack#createInstance}: app ids, channel, mode, region. */
public class Configuration {
    private final String appId;
    private final String adEventAppId;
    private final String pluginId;
    private final String channel;
    private final OneTrack.Mode mode;
    private final boolean international;

    private Configuration(Builder builder) {
        appId = builder.appId;
        adEventAppId = builder.adEventAppId;
        pluginId = builder.pluginId;
        channel = builder.channel;
        mode = builder.mode;
        international = builder.international;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdEventAppId() {
        return adEventAppId;
    }

    public String getPluginId() {
        return pluginId;
    }

    public String getChannel() {
        return channel;
    }

    public OneTrack.Mode getMode() {
        return mode;
    }

    public boolean isInternational() {
        return international;
    }

    public static class Builder {
        private String appId;
        private String adEventAppId;
        private String pluginId = "";
        private String channel;
        private OneTrack.Mode mode = OneTrack.Mode.APP;
        private boolean international;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAdEventAppId(String adEventAppId) {
            this.adEventAppId = adEventAppId;
            return this;
        }

        public Builder setPluginId(String pluginId) {
            this.pluginId = pluginId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setMode(OneTrack.Mode mode) {
            this.mode = mode;
            return this;
        }

        public Builder setInternational(boolean international) {
            this.international = international;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
