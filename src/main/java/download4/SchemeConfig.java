package download4;

import java.util.ArrayList;

/**
 * One app's saved scheme entry ("onlinemoviead_sch"): its package name and the ad player ids
 * (pids) it is registered for.
 */
public final class SchemeConfig {
    public String packageName;
    public final ArrayList<String> pids = new ArrayList<>();
}
