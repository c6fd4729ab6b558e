/*
 * A concrete ExtendedInfo that adds nothing beyond the fields its parent constructors fill from
 * ApmConfig.
 */
package report.stats;

public final class DefaultInfo extends ExtendedInfo {
    public DefaultInfo() {
        super();
    }
}
