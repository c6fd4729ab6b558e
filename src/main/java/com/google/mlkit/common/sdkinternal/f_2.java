/*
 * Abstract k_2 subtype whose b turns an h_2 request into a List on a worker thread and may throw
 * MlKitException.
 */
package com.google.mlkit.common.sdkinternal;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.google.mlkit.common.MlKitException;

import java.util.List;

public abstract class f_2<T, S extends h_2> extends k_2 {
    @NonNull
    @WorkerThread
    public abstract List b(@NonNull h_2 request) throws MlKitException;
}
