package dnsupdate;

import com.iqiyi.fastdns.vo.DomainsInfo;

/** Told by the DNS lookup thread which domains the native resolver has updated. */
public interface DnsUpdateListener {
    void onDnsUpdate(DomainsInfo domains);
}
