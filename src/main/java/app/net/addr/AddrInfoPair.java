package app.net.addr;

import com.iqiyi.fastdns.vo.AddrInfo;

/**
 * Pair of (primary, secondary) address information
 */
public final class AddrInfoPair {
    /** Primary address */
    public AddrInfo primaryAddr = null;

    /** Secondary address */
    public AddrInfo secondaryAddr = null;
}
