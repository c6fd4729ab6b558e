package com.iqiyi.network.connectioninfo.entity;

/**
 * The quality grades of the network measurements (bandwidth, fail rate, http rtt, summary), from
 * worst to best; UNKNOWN (no estimate yet) comes last, so "at most POOR" holds only for measured
 * poor networks.
 */
public enum NetworkQuality {
    VERY_POOR,
    POOR,
    MODERATE,
    GOOD,
    EXCELLENT,
    UNKNOWN
}
