/*
 * Three fetches (current detail, current condition, next detail) each report through a success
 * carrying PlayerInfo or a failure carrying a code and reason; PlayerDefaultListener ignores all
 * six.
 */
package com.iqiyi.video.qyplayersdk.player;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;

/** Told how fetching the current and next play info went. */
public interface IFetchPlayInfoCallback {

    void fetchCurrentPlayDetailSuccess(PlayerInfo info);

    void fetchCurrentPlayDetailFail(int code, String reason);

    void fetchCurrentPlayConditionSuccess(PlayerInfo info);

    void fetchCurrentPlayConditionFail(int code, String reason);

    void fetchNextPlayDetailSuccess(PlayerInfo info);

    void fetchNextPlayDetailFail(int code, String reason);
}
