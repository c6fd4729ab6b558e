package com.iqiyi.im.core.utils;

import app.callback.ResultCallback;

import entity.SessionEntity;

/**
 * Callbacks of the IM session helpers.
 */
public final class ImCallbacks {

    /** Told when a session entity (with its aggregate page nickname) is added or updated. */
    public interface SessionNicknameCallback extends ResultCallback<SessionEntity> {
    }
}
