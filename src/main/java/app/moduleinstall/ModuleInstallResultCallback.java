/*
 * Reports the outcome of a module install call into a TaskCompleter. A status whose a field is
 * zero or below completes the task with the response, and any positive value fails it with an
 * exception.
 */
package app.moduleinstall;

import androidx.annotation.Nullable;

import app.tasks.TaskCompleter;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.common.moduleinstall.internal.zaa;

/**
 * Completes a task with the install response or an API exception.
 */
public final class ModuleInstallResultCallback
    extends zaa
{
    /**
     * Completed with the {@link ModuleInstallResponse} or the failure.
     */
    public final TaskCompleter completer;

    public ModuleInstallResultCallback(TaskCompleter completerPar)
    {
        super();

        completer = completerPar;
    }

    @Override
    public void Q0(Status status, @Nullable ModuleInstallResponse response)
    {
        // For example, a of 0 sets the response as the result, even if it is null, while a of 8
        // takes the failure branch.
        if (status.a <= 0)
        {
            completer.task.setResult(response);
        }
        else
        {
            // A non-null c field gives a ResolvableApiException, otherwise a plain ApiException;
            // in both cases the response is dropped.
            completer.setException(status.c != null
                ? new ResolvableApiException(status)
                : new ApiException(status));
        }
    }
}
