/*
 * Gson fills this from the login answer and from the stored JSON. CacheUtils keeps one instance
 * and copies its config map into each new login, so the config outlives logouts. getConfig(key,
 * default) gives the default when the map is null or lacks the key.
 */
package com.solrolio.net.net.common.vo;

import com.solrolio.net.net.constants.FeatureEnum;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The logged-in account (none when the token is empty) and the app's config.
 */
public class LoginVO {
    private String userName;
    private String token;
    private List<UserFeature> features;
    private Map<String, String> config = new HashMap<>();

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public List<UserFeature> getFeatures() {
        return features;
    }

    public Map<String, String> getConfig() {
        return config;
    }

    public void setConfig(Map<String, String> config) {
        this.config = config;
    }

    public String getConfig(String key, String defaultValue) {
        String value = config == null ? null : config.get(key);
        return value == null ? defaultValue : value;
    }

    public static class UserFeature {
        private FeatureEnum feature;
        /**
         * CacheUtils.canUse compares this with System.currentTimeMillis(), so it is in
         * milliseconds since the epoch.
         */
        private long expireTime;

        public FeatureEnum getFeature() {
            return feature;
        }

        public long getExpireTime() {
            return expireTime;
        }
    }
}
