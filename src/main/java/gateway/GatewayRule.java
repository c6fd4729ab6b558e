/*
 * Mutable gateway rule; new instances have type -1 and condition 0, so they are skipped.
 */
package gateway;

public final class GatewayRule {
    public String pattern;
    public String target;
    public int type;
    public int condition;

    public GatewayRule() {
        pattern = null;
        target = null;
        type = -1;
        condition = 0;
    }
}
