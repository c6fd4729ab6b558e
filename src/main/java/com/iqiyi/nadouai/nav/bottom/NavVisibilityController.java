/*
 * Hide and show operations for a view, plus a key-down hook that reports a boolean result.
 */
package com.iqiyi.nadouai.nav.bottom;

public interface NavVisibilityController {
    void hide();

    boolean onKeyDown();

    void show();
}
