/*
 * Read-only HTTP reply: a body that may be null and a header map.
 */
package com.velreren.knet;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface HttpResponse {

    @Nullable
    byte[] body();

    @NotNull
    Map<String, String> headers();

}
