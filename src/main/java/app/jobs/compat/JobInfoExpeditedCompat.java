/*
 * Marks a job builder as expedited by calling setExpedited with true.
 */
package app.jobs.compat;

import android.app.job.JobInfo;

public class JobInfoExpeditedCompat {
  public static void setExpedited(JobInfo.Builder builder) {
    builder.setExpedited(true);
  }
}
