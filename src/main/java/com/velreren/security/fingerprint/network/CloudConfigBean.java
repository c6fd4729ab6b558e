/*
 * Holds the fingerprint cloud config as plain fields filled by matching field names to JSON keys,
 * so each snake_case name must stay equal to its server key. Callers go from getContent to one of
 * the two DfpConfigBean objects and read it through getters. The two transient fields are not read
 * from JSON; they stay null until their setters run.
 */
package com.velreren.security.fingerprint.network;

import java.util.HashMap;
import java.util.List;

/**
 * The fingerprint SDK's cloud config (read with Gson): a device fingerprint config for the
 * mainland servers and one for the international servers.
 */
public class CloudConfigBean {
    /**
     * Null when the response carries no content object, so check it before reaching either config.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private DfpConfigBean dfp_config;
        /**
         * Renaming either field breaks its match with the JSON key and leaves it null.
         */
        private DfpConfigBean i18_dfp_config;

        public DfpConfigBean getDfp_config() {
            return dfp_config;
        }

        public DfpConfigBean getI18_dfp_config() {
            return i18_dfp_config;
        }

        /**
         * The config values as the server sends them, plus what the app derives from them: the
         * server addresses (from sign_ips) and the gray-release percentages per version (from
         * version_gray_string).
         */
        public static class DfpConfigBean {
            /**
             * Raw address text; its derived list is kept separately in ipsList.
             */
            private String sign_ips;
            /**
             * Raw gray-release text; its derived form is kept in versionGrayMap.
             */
            private String version_gray_string;
            private String extra_black_app;
            private int package_list_cache_seconds;
            private String package_list_caller_whitelist;
            private String package_list_activity_whitelist;
            private String package_detail_activity_whitelist;
            /**
             * Int fields read as 0 when the server omits them, so a missing switch, count or limit
             * means 0.
             */
            private int package_collision_switch;
            private int package_collision_count;
            private String cloud_config_android;
            private String exclude_package_list;
            private int package_list_cache_days;
            private int dynamic_switch;
            private int daily_report_switch;
            private int request_retry_limit;
            private int request_retry_interval;
            /**
             * Transient, so reading or writing JSON skips these two; they start null for every
             * freshly read config and must be set again.
             */
            private transient List<String> ipsList;
            private transient HashMap<String, Integer> versionGrayMap;

            public String getSign_ips() {
                return sign_ips;
            }

            public String getVersion_gray_string() {
                return version_gray_string;
            }

            public String getExtra_black_app() {
                return extra_black_app;
            }

            public int getPackage_list_cache_seconds() {
                return package_list_cache_seconds;
            }

            public String getExclude_package_list() {
                return exclude_package_list;
            }

            public int getPackage_list_cache_days() {
                return package_list_cache_days;
            }

            public int getDynamic_switch() {
                return dynamic_switch;
            }

            public int getDaily_report_switch() {
                return daily_report_switch;
            }

            public int getRequest_retry_limit() {
                return request_retry_limit;
            }

            public int getRequest_retry_interval() {
                return request_retry_interval;
            }

            public String getPackage_list_caller_whitelist() {
                return package_list_caller_whitelist;
            }

            public String getPackage_list_activity_whitelist() {
                return package_list_activity_whitelist;
            }

            public String getPackage_detail_activity_whitelist() {
                return package_detail_activity_whitelist;
            }

            public int getPackage_collision_switch() {
                return package_collision_switch;
            }

            public int getPackage_collision_count() {
                return package_collision_count;
            }

            /** The Android part of the cloud config, as sent (encoded). */
            public String getRealCloudConfigAndroid() {
                return cloud_config_android;
            }

            /**
             * Returns the stored list itself, or null if setIpsList has not run.
             */
            public List<String> getIpsList() {
                return ipsList;
            }

            public void setIpsList(List<String> ipsList) {
                this.ipsList = ipsList;
            }

            /**
             * Returns the stored map itself, or null if setVersionGrayMap has not run.
             */
            public HashMap<String, Integer> getVersionGrayMap() {
                return versionGrayMap;
            }

            /**
             * Keeps the passed reference, so later changes to that map show through the getter.
             */
            public void setVersionGrayMap(HashMap<String, Integer> versionGrayMap) {
                this.versionGrayMap = versionGrayMap;
            }
        }
    }
}
