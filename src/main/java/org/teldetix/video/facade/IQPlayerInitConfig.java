/*
 * Read-only set of player start-up options built through the nested Builder: callers chain setters
 * and call build, and the private constructor copies every builder field once. The facades read
 * these options in BaseIQYApp's constructor and initAppForQiyi, and when choosing how
 * LibLoadThread loads libraries. Defaults live in the builder: ARM v7 use and MAC address reading
 * start on, and a start mode of -1 marks it as unset.
 */
package org.teldetix.video.facade;

import java.util.Map;

public final class IQPlayerInitConfig {
    private final String platformCode;
    private final String businessUser;
    private final String businessUser4Hcdn;
    /**
     * A value of 0 is treated as unset by BaseIQYApp and is not written to ClientConfig.
     */
    private final int cupidClient;
    private final int cupidClientType;
    /**
     * Filled from the builder's isNeedSetMacAddressForCupid, which the isAbleReadMacAddress setter
     * writes; both default to true.
     */
    private boolean mIsAbleReadMacAddress = true;
    private String initMctoPlayerState;
    private final String playerIdForCupid;
    /**
     * Copied into the core status only when it is neither null nor empty.
     */
    private String agenttype = "";
    /**
     * -1 means unset; BaseIQYApp copies any other value, including 0, into ClientConfig.startMode.
     */
    private int startMode = -1;

    private final String mKey;

    /**
     * Passed to ClientConfig.forWho by the BaseIQYApp constructor; initAppForQiyi takes a separate
     * forWho argument to derive the client type.
     */
    private final int forWho;

    /**
     * Handed to LibLoadThread, which sets it on DLController before DLController.init and loadLib
     * run.
     */
    private final boolean onlyUseSimpleCore;

    private final boolean bigcoreDynamicUpdate;

    /**
     * These three flags go to ClientConfig in initAppForQiyi on every call; useLocalFullSo also
     * adds a kernel group entry in configureLocalSo.
     */
    private final boolean use64bitLib;
    private final boolean useArmV7;
    private final boolean useLocalFullSo;

    private final boolean isInitHttpManager;
    /**
     * Read through isPingbackEnabled to decide whether the pingback service starts during the
     * first initialization.
     */
    private final boolean isInitJalreVik;

    private final boolean excludeLiveLib;
    private final boolean excludeChinaDrm;
    private final boolean downloadCoreInModileNet;
    private final boolean excludeIQAE;
    /**
     * Holds the same map object that was given to the builder, so later changes to the caller's
     * map show through this getter.
     */
    private final Map<String, String> customSimpleCorePath;

    public int forWho() {
        return forWho;
    }

    public boolean isOnlyUseSimpleCore() {
        return onlyUseSimpleCore;
    }

    @Deprecated
    public boolean isCanObtainMediaCodecInfo() {
        return false;
    }

    /**
     * Returns a constant; no field backs it.
     */
    public boolean isNeedMptcp() {
        return false;
    }

    public boolean isBigcoreDynamicUpdate() {
        return bigcoreDynamicUpdate;
    }

    public boolean isUse64bitLib() {
        return use64bitLib;
    }

    public boolean isUseArmV7() {
        return useArmV7;
    }

    public boolean isUseLocalFullSo() {
        return useLocalFullSo;
    }

    public String getMKey() {
        return mKey;
    }

    public boolean isExcludeLiveLib() {
        return excludeLiveLib;
    }

    public boolean isExcludeChinaDrm() {
        return excludeChinaDrm;
    }

    public boolean isExcludeIQAE() {
        return excludeIQAE;
    }

    public boolean isDownloadCoreInModileNet() {
        return downloadCoreInModileNet;
    }

    public Map<String, String> getCustomSimpleCorePath() {
        return customSimpleCorePath;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public boolean isInitHttpManager() {
        return isInitHttpManager;
    }

    public boolean isInitJalreVik() {
        return isInitJalreVik;
    }

    public String getBusinessUser() {
        return businessUser;
    }

    public String getBusinessUser4Hcdn() {
        return businessUser4Hcdn;
    }

    public int getCupidClient() {
        return cupidClient;
    }

    public int getCupidClientType() {
        return cupidClientType;
    }

    public boolean isAbleReadMacAddress() {
        return mIsAbleReadMacAddress;
    }

    public String getInitMctoPlayerState() {
        return initMctoPlayerState;
    }

    public String getPlayerIdForCupid() {
        return playerIdForCupid;
    }

    public String getAgenttype() {
        return agenttype;
    }

    public int getStartMode() {
        return startMode;
    }

    /**
     * Copies each builder field once, so later builder changes do not reach a config that is
     * already built, except through the shared customSimpleCorePath map.
     */
    private IQPlayerInitConfig(Builder builder) {
        isInitHttpManager = builder.isInitHttpManager;
        isInitJalreVik = builder.isInitJalreVik;
        forWho = builder.forWho;
        mKey = builder.mKey;
        onlyUseSimpleCore = builder.onlyUseSimpleCore;
        bigcoreDynamicUpdate = builder.bigcoreDynamicUpdate;
        use64bitLib = builder.use64bitLib;
        useArmV7 = builder.useArmV7;
        useLocalFullSo = builder.useLocalFullSo;
        excludeLiveLib = builder.excludeLiveLib;
        excludeChinaDrm = builder.excludeChinaDrm;
        downloadCoreInModileNet = builder.downloadCoreInModileNet;
        excludeIQAE = builder.excludeIQAE;
        customSimpleCorePath = builder.customSimpleCorePath;
        platformCode = builder.platformCode;
        businessUser = builder.businessUser;
        businessUser4Hcdn = builder.businessUser4Hcdn;
        cupidClient = builder.cupidClient;
        cupidClientType = builder.cupidClientType;
        mIsAbleReadMacAddress = builder.isNeedSetMacAddressForCupid;
        initMctoPlayerState = builder.initMctoPlayerState;
        playerIdForCupid = builder.playerIdForCupid;
        agenttype = builder.agenttype;
        startMode = builder.startMode;
    }

    /**
     * Each setter returns the same builder so calls can be chained, and build can be called more
     * than once to get separate configs from the current values.
     */
    public final static class Builder {
        /**
         * forWho and mKey are public, so they can be assigned directly as well as through their
         * setters.
         */
        public int forWho;
        public String mKey;

        private boolean onlyUseSimpleCore;

        private boolean bigcoreDynamicUpdate;

        private boolean use64bitLib;

        /**
         * Defaults to true, while most other boolean options start false.
         */
        private boolean useArmV7 = true;

        private boolean useLocalFullSo;

        private boolean needMptcp = false;

        private boolean excludeLiveLib;

        private boolean excludeChinaDrm;

        private boolean excludeIQAE;

        private boolean downloadCoreInModileNet;

        private Map<String, String> customSimpleCorePath;

        private String platformCode;

        private boolean isInitHttpManager;

        private boolean isInitJalreVik;

        private String businessUser;

        private String businessUser4Hcdn;

        private int cupidClient;
        private int cupidClientType;


        /**
         * Feeds the config's isAbleReadMacAddress and is written by the isAbleReadMacAddress
         * setter.
         */
        private boolean isNeedSetMacAddressForCupid = true;
        private String initMctoPlayerState;
        private String playerIdForCupid;

        private String agenttype = "";

        private boolean canObtainMediaInfo = true;

        /**
         * Stays -1 unless startMode is called; BaseIQYApp treats -1 as no start mode.
         */
        private int startMode = -1;


        public Builder onlyUseSimpleCore(boolean onlyUseSimpleCore) {
            this.onlyUseSimpleCore = onlyUseSimpleCore;
            return this;
        }

        public Builder mediaCodec(boolean canObtainMediaCodecInfo) {
            this.canObtainMediaInfo = canObtainMediaCodecInfo;
            return this;
        }

        @Deprecated
        public Builder mptcp(boolean useMptcp) {
            needMptcp = false;
            return this;
        }

        public Builder bigcoreDynamicUpdate(boolean bigcoreDynamicUpdate) {
            this.bigcoreDynamicUpdate = bigcoreDynamicUpdate;
            return this;
        }

        public Builder use64bitLib(boolean use64bitLib) {
            this.use64bitLib = use64bitLib;
            return this;
        }

        public Builder useArmV7(boolean useArmV7) {
            this.useArmV7 = useArmV7;
            return this;
        }

        public Builder useLocalFullSo(boolean useLocalFullSo) {
            this.useLocalFullSo = useLocalFullSo;
            return this;
        }

        public Builder excludeLiveLib(boolean excludeLiveLib) {
            this.excludeLiveLib = excludeLiveLib;
            return this;
        }

        public Builder excludeChinaDrm(boolean excludeChinaDrm) {
            this.excludeChinaDrm = excludeChinaDrm;
            return this;
        }

        public Builder excludeIQAE(boolean excludeIQAE) {
            this.excludeIQAE = excludeIQAE;
            return this;
        }

        public Builder downloadCoreInModileNet(boolean downloadCoreInModileNet) {
            this.downloadCoreInModileNet = downloadCoreInModileNet;
            return this;
        }

        public Builder customSimpleCorePath(Map<String, String> customSimpleCorePath) {
            this.customSimpleCorePath = customSimpleCorePath;
            return this;
        }

        public Builder isAbleReadMacAddress(boolean isAbleReadMacAddress) {
            this.isNeedSetMacAddressForCupid = isAbleReadMacAddress;
            return this;
        }

        public Builder initMctoPlayerState(String initMctoPlayerState) {
            this.initMctoPlayerState = initMctoPlayerState;
            return this;
        }

        public Builder playerIdForCupid(String playerIdForCupid) {
            this.playerIdForCupid = playerIdForCupid;
            return this;
        }

        /**
         * A null or empty value leaves the agent type in the core status untouched.
         */
        public Builder agenttype(String agenttype) {
            this.agenttype = agenttype;
            return this;
        }

        public Builder startMode(int startMode) {
            this.startMode = startMode;
            return this;
        }

        /**
         * Written to ClientConfig.forWho when a facade is constructed.
         */
        public Builder forWho(int forWho) {
            this.forWho = forWho;
            return this;
        }

        public Builder mKey(String mKey) {
            this.mKey = mKey;
            return this;
        }

        public Builder platformCode(String platformCode) {
            this.platformCode = platformCode;
            return this;
        }

        public Builder initHttpManager(boolean value) {
            this.isInitHttpManager = value;
            return this;
        }

        /**
         * Read by isPingbackEnabled to decide whether the first initAppForQiyi starts the pingback
         * service.
         */
        public Builder initJalreVik(boolean value) {
            this.isInitJalreVik = value;
            return this;
        }

        public Builder businessUser(String businessUser) {
            this.businessUser = businessUser;
            return this;
        }

        public Builder businessUser4Hcdn(String businessUser4Hcdn) {
            this.businessUser4Hcdn = businessUser4Hcdn;
            return this;
        }

        /**
         * 0, the default, leaves ClientConfig.cupidClient unchanged; any non-zero value replaces
         * it.
         */
        public Builder cupidClient(int cupidClient) {
            this.cupidClient = cupidClient;
            return this;
        }

        /**
         * 0, the default, leaves ClientConfig.cupidClientType unchanged; any non-zero value
         * replaces it.
         */
        public Builder cupidClientType(int cupidClientType) {
            this.cupidClientType = cupidClientType;
            return this;
        }

        /**
         * Each call creates a new config from the builder's current values.
         */
        public IQPlayerInitConfig build() {
            return new IQPlayerInitConfig(this);
        }
    }
}
