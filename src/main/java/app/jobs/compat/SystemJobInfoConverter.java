/*
 * Holds the component name of SystemJobService, built once when the converter is created, for code
 * that schedules jobs against that service; the class requires API level 23.
 */
package app.jobs.compat;

import android.content.ComponentName;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;
import androidx.work.Logger;
import androidx.work.impl.background.systemjob.SystemJobService;

@RequiresApi(23)
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class SystemJobInfoConverter {
  public static final String TAG = Logger.tagWithPrefix("SystemJobInfoConverter");

  public final ComponentName componentName;

  @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
  public SystemJobInfoConverter(@NonNull Context context) {
    // The component is built from the application context, so every context passed in gives the
    // same package for the service.
    Context applicationContext = context.getApplicationContext();
    componentName = new ComponentName(applicationContext, SystemJobService.class);
  }
}
