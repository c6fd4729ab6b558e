/*
 * Sets a job builder's trigger content update delay in milliseconds, forwarding the value
 * unchanged.
 */
package app.jobs.compat;

import android.app.job.JobInfo;

public class JobInfoContentDelayCompat {
  public static void setContentUpdateDelay(JobInfo.Builder builder, long millis) {
    builder.setTriggerContentUpdateDelay(millis);
  }
}
