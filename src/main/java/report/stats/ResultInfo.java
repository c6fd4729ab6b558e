package report.stats;

/**
 * The result of one remote-debug operation of the APM (its operation id, error number and
 * message, and the response), with the plugin it ran in, on top of the common device fields.
 */
public class ResultInfo extends ExtendedInfo {
    public final String opId;
    public final String errno;
    public final String errMsg;
    public final String response;
    public String plugin;
    public String pluginVersion;

    public ResultInfo(String opId, String errno, String errMsg, String response) {
        this.opId = opId;
        this.errno = errno;
        this.errMsg = errMsg;
        this.response = response;
    }
}
