/*
 * Contract for named items with an integer priority that can be matched against an activity and
 * released.
 */
package app.backpress;

import org.jetbrains.annotations.NotNull;

import ui.base.BaseActivity;

public interface PrioritizedItem {
    @NotNull
    String getName();

    int getPriority();

    boolean matches(@NotNull BaseActivity baseActivity);

    void release();
}
