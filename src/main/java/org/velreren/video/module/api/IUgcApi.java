package org.velreren.video.module.api;

/** The ugc (video editing) module as other modules call it (ModuleManager.getModule("ugc", ...)). */
public interface IUgcApi {
    /** Fetches the editing engine's files; whether that succeeded. */
    boolean downloadMusesFiles();

    /** Starts the editing engine (NLE); its result code, 0 when it started. */
    int initializeNle();

    boolean isNleInitialized();
}
