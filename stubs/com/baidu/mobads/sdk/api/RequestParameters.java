// Stand-in for the Baidu ad SDK (not served by any registry): the parameters of an ad request.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

public final class RequestParameters {
    private final String adPlaceId;
    private final Map<String, String> extras;

    RequestParameters(String adPlaceId, Map<String, String> extras) {
        this.adPlaceId = adPlaceId;
        this.extras = extras;
    }

    @Override
    public String toString() {
        return "RequestParameters{adPlaceId=" + adPlaceId + ", extras=" + extras + "}";
    }

    public static final class Builder {
        private String adPlaceId;
        private final Map<String, String> extras = new HashMap<>();

        public Builder setAdPlaceId(String adPlaceId) {
            this.adPlaceId = adPlaceId;
            return this;
        }

        public Builder addExtra(String key, String value) {
            extras.put(key, value);
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(adPlaceId, new HashMap<>(extras));
        }
    }
}
