/*
 * Supplies two pingback parameters: u is null and p1 is the fixed value "7_72_105".
 */
package pingback.params;

import org.velreren.android.pingback.context.AbsParameterDelegate;

public final class PingbackParamDelegate extends AbsParameterDelegate {

    @Override
    public final String u() {
        return null;
    }

    @Override
    public final String p1() {
        return "7_72_105";
    }
}
