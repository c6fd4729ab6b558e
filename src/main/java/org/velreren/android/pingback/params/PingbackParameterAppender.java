package org.velreren.android.pingback.params;

import androidx.annotation.NonNull;

import org.velreren.android.pingback.Pingback;

/**
 * Adds a group of parameters (common, product or network security parameters) to a pingback
 * before it is sent. Returns whether it appended anything.
 */
public interface PingbackParameterAppender {
    boolean appendParameter(@NonNull Pingback pingback);
}
