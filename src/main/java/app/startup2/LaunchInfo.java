/*
 * Carries a launch's startType and initType to the pingback code. toString prints only those two
 * fields; every other key in its output is a fixed literal.
 */
package app.startup2;

public final class LaunchInfo {

    /**
     * recordLaunch sets this to 0; sendStartupPingback sends only for 0 or 1.
     */
    public int startType;

    public int initType;

    @Override
    public final String toString() {
        return "LaunchInfo{" +
                "initType=" + initType +
                "', initSubType='null" +
                "', pushId='null" +
                "', startPage=0" +
                ", referrer='null" +
                "', link_id='null" +
                "', startType=" + startType +
                ", duration=0" +
                "', source=null" +
                "', fv='null" +
                "', schema='null'" +

                '}';
    }

}
