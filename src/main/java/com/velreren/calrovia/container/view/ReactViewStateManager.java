/*
 * Shares process-wide static state: a thread-safe map from string keys to resume or pause state,
 * plus a stack of strings.
 */
package com.velreren.calrovia.container.view;

import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

public final class ReactViewStateManager {
    public enum ViewState {
        onViewResume,
        onViewPause
    }

    public static final ConcurrentHashMap<String, ViewState> stateMap = new ConcurrentHashMap<>();

    public static final Stack<String> pageStack = new Stack<>();
}
