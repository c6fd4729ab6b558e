/*
 * Source of a FragmentManager whose getter is declared never to return null.
 */
package com.iqiyi.nadouai.nav.bottom;

import androidx.fragment.app.FragmentManager;

import org.jetbrains.annotations.NotNull;

public interface FragmentManagerProvider {
    @NotNull
    FragmentManager getFragmentManager();
}
