/*
 * Builds a JobInfo.TriggerContentUri from a content URI and its observer flags and returns it.
 */
package app.jobs.compat;

import android.app.job.JobInfo;
import android.net.Uri;

public class TriggerContentUriCompat {
  public static JobInfo.TriggerContentUri create(final Uri uri, final int flags) {
    return new JobInfo.TriggerContentUri(uri, flags);
  }
}
