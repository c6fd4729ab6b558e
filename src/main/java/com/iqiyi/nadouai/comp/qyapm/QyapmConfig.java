/*
 * Loads the APM network-monitoring settings through QyApmConfigLoader once, inside the
 * constructor, and keeps them in volatile public flags that other threads can read without
 * locking. Three sample-rate strings are each turned into a numerator and denominator by
 * ApmConfig.parseSampleRatio, and a random draw decides whether that kind of data is collected.
 * getInstance lazily builds one shared instance under a class lock, so the draws are made once for
 * that instance and stay fixed. The constructor is public, so any extra instance makes its own
 * independent draws.
 */
package com.iqiyi.nadouai.comp.qyapm;

import app.apm.ApmConfig;
import debug.DebugLog;

import java.util.Random;

public final class QyapmConfig {

	private static final String TAG = "qyapm-agent-config";

	/** 单例模式相关 */
	public static volatile QyapmConfig mInstance = null;
	/** 是否开启了网络监控 */
	public volatile boolean networkMonitorEnabled = false;
	/**
	 * Set from the "network_fixed_sr" boolean config, defaulting to false when the key is absent.
	 */
	public volatile boolean networkFixedSrEnabled = false;
	/** 网络明细采集概率开关 **/
	public volatile boolean networkMonitorSampled = false;
	/** 网络指标采集概率开关 **/
	public volatile boolean networkAdapterSampled = false;
	/** 流量数据采集概率开关 **/
	public volatile boolean netTcpSampled = false;

	public static synchronized QyapmConfig getInstance() {
		if (mInstance == null) {
			mInstance = new QyapmConfig();
		}
		return mInstance;
	}

	public QyapmConfig() {
		// Read from qyapm setting
		QyApmConfigLoader.getBooleanConfig("qyapmSwitch", false);

		// Read from network monitor setting
		this.networkMonitorEnabled = QyApmConfigLoader.getBooleanConfig(
				"networkMonitorSwitch", false);

		DebugLog.debug(
				TAG,
				"Read data from sp : qyapmSwitch : "
						+ this.networkMonitorEnabled + ", "
						+ "networkMonitorSwitch : "
						+ this.networkMonitorEnabled);

		networkFixedSrEnabled = QyApmConfigLoader.getBooleanConfig(
				"network_fixed_sr", false);

		DebugLog.debug(TAG, "Read data from sp : "
				+ "netFixedSRateSwitch : "
				+ networkFixedSrEnabled);
		
		// Read from network monitor detail sample config
		String sampleRate = QyApmConfigLoader.getStringConfig(
				"network_sr", "0.0");
		boolean networkMonitorRateEnable = false;
		// A parse failure, or a denominator of zero or less (Random.nextInt throws
		// IllegalArgumentException), is caught here, so the flag stays false and collection is
		// off.
		try {
			DebugLog.debug(TAG, "Read data from sp : "
					+ "networkMonitorSamplingRateV2 : " + sampleRate);
			int[] rate = ApmConfig.parseSampleRatio(sampleRate);
			int numerator = rate[0];
			int denominator = rate[1];
			// nextInt(denominator) returns 0 to denominator-1, so the chance of true is
			// numerator/denominator: for example, 1 and 100 give a 1% chance, and a numerator of 0
			// never samples.
			networkMonitorRateEnable = new Random().nextInt(denominator) < numerator;
		} catch (Exception e) {
			e.printStackTrace();
		}
		DebugLog.debug(
				TAG,
				"Read data from sp : "
						+ "networkMonitorSamplingRateV2"
						+ " : "
						+ networkMonitorRateEnable);

		networkMonitorSampled = networkMonitorRateEnable;
		
		// Read from network monitor index sample config
		String networkAdapterSampleRate = QyApmConfigLoader.getStringConfig(
				"network_adapter_sr", "0.0");
		boolean networkAdapterRateEnable = false;
		try {
			DebugLog.debug(TAG, "Read data from sp : "
					+ "networkAdapterRate : "
					+ networkAdapterSampleRate);
			int[] rate = ApmConfig.parseSampleRatio(networkAdapterSampleRate);
			int numerator = rate[0];
			int denominator = rate[1];
			// Uses the same draw as the detail rate but a separate Random, so this decision does
			// not depend on the earlier one.
			networkAdapterRateEnable = new Random().nextInt(denominator) < numerator;
		} catch (Exception e) {
			e.printStackTrace();
		}
		DebugLog.debug(
				TAG,
				"Read data from sp : "
						+ "networkAdapterRate"
						+ " : "
						+ networkAdapterRateEnable);

		networkAdapterSampled = networkAdapterRateEnable;
		
		// Read from network monitor tcp sample config
		String netTCPSampleRate = QyApmConfigLoader.getStringConfig(
				"network_tcp_sr", "0.0");
		boolean netTCPSampleRateEnable = false;
		try {
			DebugLog.debug(TAG, "Read data from sp : "
					+ "netTCPRate : "
					+ netTCPSampleRate);
			int[] rate = ApmConfig.parseSampleRatio(netTCPSampleRate);
			int numerator = rate[0];
			int denominator = rate[1];
			// A third independent draw, for traffic data.
			netTCPSampleRateEnable = new Random()
					.nextInt(denominator) < numerator;
		} catch (Exception e) {
			e.printStackTrace();
		}
		DebugLog.debug(
				TAG,
				"Read data from sp : "
						+ "netTCPRate"
						+ " : "
						+ netTCPSampleRateEnable);
		
		netTcpSampled = netTCPSampleRateEnable;

	}

}
