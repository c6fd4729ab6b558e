/*
 * Mutable record for one game appointment: the server-issued id, tunnel JSON and publish time in
 * seconds, fields a refresh fills in, and flags that stop repeat notices and failure reports.
 */
package app.net.request;

public final class AppointmentBean {
    /**
     * 服务端下发的预约信息
     */
    public String apkResourceId;
    public String tunnel;
    /**
     * No current time in seconds falls below Long.MAX_VALUE, so an entry without a publish time is
     * never due.
     */
    public long gamePublishTime = Long.MAX_VALUE; //秒
    public boolean notified;
    public boolean failureReported = false;
    /**
     * 刷新接口返回后同步的信息
     */
    public String apkName;
    public String downloadUrl;
    public String appName;

    @Override
    public final String toString() {
        return "AppointmentBean{" +
                "gamePublishTime=" + gamePublishTime +
                ", apkResourceId='" + apkResourceId + '\'' +
                ", apkName='" + apkName + '\'' +
                ", appName='" + appName + '\'' +
                '}';
    }
}
