/*
 * Gson model of a jump request with the JSON keys biz_id, biz_plugin and biz_params. biz_params
 * holds a nested object with sub id, extend, dynamic, params and statistics strings. The id and
 * plugin defaults match the exact values BizJumpInterceptor requires before it hands a raw JSON
 * string on.
 */
package com.iqiyi.danmaku.bizjump;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BizJumpData implements Serializable {


    @SerializedName("biz_id")
    private String bizID = "106";

    @SerializedName("biz_plugin")
    private String bizPlugin = "qiyidanmu";

    @SerializedName("biz_params")
    private BizParamsEntity bizParams;


    public String getBizID() {
        return bizID;
    }

    public void setBizID(String bizID) {
        this.bizID = bizID;
    }

    public BizParamsEntity getBizParams() {
        return bizParams;
    }

    public void setBizParams(BizParamsEntity bizParams) {
        this.bizParams = bizParams;
    }

    public String getBizPlugin() {
        return bizPlugin;
    }

    /**
     * Builds a new entity with only the sub id and extend parameters set, leaving its dynamic,
     * params and statistics fields null. It replaces any earlier entity.
     */
    public void setBizParams(String bizSubId, String bizParams) {

        BizParamsEntity entity = new BizParamsEntity();
        entity.setBizSubId(bizSubId);
        entity.setBizExtendParams(bizParams);

        setBizParams(entity);

    }


    /**
     * Only the sub id and extend params have setters; the other three fields are filled only by
     * deserialization.
     */
    public static class BizParamsEntity implements Serializable {

        @SerializedName("biz_dynamic_params")
        private String bizDynamicParams;
        @SerializedName("biz_extend_params")
        private String bizExtendParams;
        @SerializedName("biz_params")
        private String bizParams;
        @SerializedName("biz_statistics")
        private String bizStatistics;
        /**
         * BizJumpInterceptor passes this value to BizHandlerFactory to pick the handler.
         */
        @SerializedName("biz_sub_id")
        private String bizSubId;

        public void setBizExtendParams(String bizExtendParams) {
            this.bizExtendParams = bizExtendParams;
        }

        public void setBizSubId(String bizSubId) {
            this.bizSubId = bizSubId;
        }

        public String getBizDynamicParams() {
            return bizDynamicParams;
        }

        public String getBizExtendParams() {
            return bizExtendParams;
        }

        public String getBizParams() {
            return bizParams;
        }

        public String getBizStatistics() {
            return bizStatistics;
        }

        public String getBizSubId() {
            return bizSubId;
        }
    }

}
