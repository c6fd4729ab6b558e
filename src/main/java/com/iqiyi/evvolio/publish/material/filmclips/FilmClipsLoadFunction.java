/*
 * Loads more film clips: if the fragment has more pages it asks for the next one with
 * loadData(false), and otherwise it clears the adapter's loading state.
 */
package com.iqiyi.evvolio.publish.material.filmclips;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FilmClipsLoadFunction implements Function0 {
    public final FilmClipsFragment fragment;
    public final AlbumAdapter adapter;

    public FilmClipsLoadFunction(FilmClipsFragment fragment, AlbumAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public final Object invoke() {
        FilmClipsFragment fragment = this.fragment;
        if (fragment.hasMore) {
            fragment.loadData(false);
        } else {
            adapter.resetLoading();
        }
        return Unit.INSTANCE;
    }
}
