/*
 * Setters store values under fixed keys in one insertion-ordered map, and build returns that same
 * object rather than a copy.
 */
package com.vivo.unionsdk.open;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in (see VivoUnionSDK): an order to pay, built field by field. */
public class VivoPayInfo {
    final Map<String, String> fields = new LinkedHashMap<>();

    public static class Builder {
        private final VivoPayInfo info = new VivoPayInfo();

        public Builder setAppId(String value) { return set("appId", value); }

        public Builder setCpOrderNo(String value) { return set("cpOrderNo", value); }

        public Builder setExtInfo(String value) { return set("extInfo", value); }

        public Builder setNotifyUrl(String value) { return set("notifyUrl", value); }

        public Builder setOrderAmount(String value) { return set("orderAmount", value); }

        public Builder setProductDesc(String value) { return set("productDesc", value); }

        public Builder setProductName(String value) { return set("productName", value); }

        public Builder setVivoSignature(String value) { return set("vivoSignature", value); }

        public Builder setExtUid(String value) { return set("extUid", value); }

        private Builder set(String key, String value) {
            info.fields.put(key, value);
            return this;
        }

        public VivoPayInfo build() {
            return info;
        }
    }
}
