/*
 * Holds an on/off switch for each of four tracking providers, and all four are on when an instance
 * is created. The two constructors that take arguments can only switch providers off: one reads
 * string config values, the other reads a bit mask.
 */
package com.norvabex.ads.internal.thirdparty;

import java.util.HashMap;
import java.util.Map;

public final class ThirdPartyConfig {

	/**
	 * This map is filled by an instance initializer of an anonymous HashMap subclass. All four
	 * keys are therefore present before any constructor body runs, so lookups for them never
	 * return null.
	 */
	public final Map<TrackingProvider, Boolean> trackingSwitches = new HashMap<TrackingProvider, Boolean>() {
		{
			put(TrackingProvider.ADMASTER, true);
			put(TrackingProvider.MIAOZHEN, true);
			put(TrackingProvider.NIELSEN, true);
			put(TrackingProvider.CTR, true);
		}
	};

	public ThirdPartyConfig() {

	}

	/**
	 * 从配置中读取开关创建ThirdPartyConfig，值不为"1"的三方平台被关闭：
	 * enableMmaAdMaster、enableMmaMiaozhen、enableMmaNielsen、enableMmaCtr
	 *
	 * @param config 配置
	 */
	public ThirdPartyConfig(HashMap config) {
		// Concatenating with "" turns a missing key into "null" and an Integer 1 into "1". A
		// string or numeric 1 keeps the provider on, while a missing key, "true" or any other
		// value turns it off.
		String enableMmaAdMaster = "" + config.get("enableMmaAdMaster");
		if (!"1".equals(enableMmaAdMaster)) {
			this.trackingSwitches.put(TrackingProvider.ADMASTER, false);
		}

		String enableMmaMiaozhen = "" + config.get("enableMmaMiaozhen");
		if (!"1".equals(enableMmaMiaozhen)) {
			this.trackingSwitches.put(TrackingProvider.MIAOZHEN, false);
		}

		String enableMmaNielsen = "" + config.get("enableMmaNielsen");
		if (!"1".equals(enableMmaNielsen)) {
			this.trackingSwitches.put(TrackingProvider.NIELSEN, false);
		}


		String enableMmaCtr = "" + config.get("enableMmaCtr");
		if (!"1".equals(enableMmaCtr)) {
			this.trackingSwitches.put(TrackingProvider.CTR, false);
		}

	}

	/**
	 * 通过位开关创建配置，对应的位为0时关闭该三方平台
	 *
	 * @param enabledProvidersBits 开启的三方平台的集合，二进制中包含了正确的开关信息
	 */
	public ThirdPartyConfig(int enabledProvidersBits) {
		// Bits 0 to 3 map to ADMASTER, MIAOZHEN, NIELSEN and CTR in that order. For example, 5
		// (binary 0101) keeps ADMASTER and NIELSEN on and turns MIAOZHEN and CTR off; higher bits
		// are ignored.
		if ((enabledProvidersBits & (1 << 0)) == 0) {
			this.trackingSwitches.put(TrackingProvider.ADMASTER, false);
		}
		if ((enabledProvidersBits & (1 << 1)) == 0) {
			this.trackingSwitches.put(TrackingProvider.MIAOZHEN, false);
		}
		if ((enabledProvidersBits & (1 << 2)) == 0) {
			this.trackingSwitches.put(TrackingProvider.NIELSEN, false);
		}
		if ((enabledProvidersBits & (1 << 3)) == 0) {
			this.trackingSwitches.put(TrackingProvider.CTR, false);
		}
	}

}
