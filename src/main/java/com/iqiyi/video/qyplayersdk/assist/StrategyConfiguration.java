package com.iqiyi.video.qyplayersdk.assist;

/**
 * The player SDK's hosting strategy, read before the app facade is initialised.
 */
public class StrategyConfiguration {
    public static CooperationType mCooperationType;
}
