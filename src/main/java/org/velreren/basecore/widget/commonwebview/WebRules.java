package org.velreren.basecore.widget.commonwebview;

import java.util.List;
import java.util.Set;

/**
 * The web-view rules of the APM policy (Gson-parsed): hosts whose pages may use the timing JS bridge,
 * its sample rate, the hosts to pre-resolve, and the global SSO cookie value.
 */
public class WebRules {
    public Set<String> host;
    public String rate;
    public List<String> dns;
    public String enableGlobalSSO;
}
