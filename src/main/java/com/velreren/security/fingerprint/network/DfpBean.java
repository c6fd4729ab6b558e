package com.velreren.security.fingerprint.network;

/** The fingerprint server's answer (read with Gson): a code, an error code and the result. */
public class DfpBean {
    private int code;
    private String errorCode;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public ResultBean getResult() {
        return result;
    }

    /** The issued device fingerprint with its expiry time and time to live. */
    public static class ResultBean {
        private String dfp;
        private long expireAt;
        private long ttl;
        private ExtendBean extend;

        public String getDfp() {
            return dfp;
        }

        public long getExpireAt() {
            return expireAt;
        }

        public long getTtl() {
            return ttl;
        }

        public ExtendBean getExtend() {
            return extend;
        }
    }

    public static class ExtendBean {
        private String smid;

        public String getSmid() {
            return smid;
        }
    }
}
