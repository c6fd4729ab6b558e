package com.iqiyi.fastdns.vo;

/**
 * One address of a domain with what racing measured for it; a sum cost above 0 means it was
 * measured.
 */
public final class IPAddr {
    private long sumCost;

    public long getSumCost() {
        return sumCost;
    }
}
