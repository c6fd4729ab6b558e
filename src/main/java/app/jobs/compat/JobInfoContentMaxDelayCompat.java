/*
 * Sets a job builder's maximum trigger content delay in milliseconds, forwarding the value
 * unchanged.
 */
package app.jobs.compat;

import android.app.job.JobInfo;

public class JobInfoContentMaxDelayCompat {
  public static void setContentMaxDelay(JobInfo.Builder builder, long millis) {
    builder.setTriggerContentMaxDelay(millis);
  }
}
