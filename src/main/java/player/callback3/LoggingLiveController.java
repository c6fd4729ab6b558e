/*
 * Wraps LiveController so each call is logged remotely before it reaches the base controller. Most
 * calls catch MctoLiveControllerInvalidException and hand it to logInvalidException. That method
 * logs the message and, only while DebugLog is enabled, prints the stack and rethrows it as a
 * RuntimeException; otherwise the call returns normally. Initialize and Release call through
 * without a catch.
 */
package player.callback3;

import com.norvabex.player.livecontroller.IMctoLiveHandler;
import com.norvabex.player.livecontroller.LiveController;
import com.norvabex.player.livecontroller.MctoLiveControllerInvalidException;
import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;

import debug.DebugLog;
import player.log.PlayerLog;

public final class LoggingLiveController extends LiveController {

	/**
	 * With DebugLog disabled the exception is swallowed here, so callers see no failure.
	 */
	public static void logInvalidException(MctoLiveControllerInvalidException e) {
		PlayerLog.logDebug("PLAY_SDK_CORE_API", "[LiveControllerDecorator]", e.getMessage());
		if (DebugLog.enabled) {
			e.printStackTrace();
			throw new RuntimeException("MctoLiveControllerInvalidException:" + e.getMessage());
		}
	}

	@Override
	public final long GetServerTime() {
		// Each log line comes before the call, so a failing call still leaves its arguments in the
		// remote log.
		PlayerLog.logRemote("PLAY_SDK_CORE_API", "[LiveControllerDecorator]", "-- GetServerTime --  ");
		try {
			return super.GetServerTime();
		} catch (MctoLiveControllerInvalidException e) {
			logInvalidException(e);
			// Returns 0 when the controller is invalid and DebugLog is disabled.
			return 0;
		}
	}

	@Override
	public final void Initialize(IMctoLiveHandler handler) {
		PlayerLog.logRemote("PLAY_SDK_CORE_API", "[LiveControllerDecorator]", "-- Initialize -- handler = ", handler);
		// Unlike most other calls, failures here are not caught.
		super.Initialize(handler);
	}

	@Override
	public final void Prepare(MctoPlayerMovieParams params, MctoPlayerUserInfo user_info) {
		PlayerLog.logRemote(
			"PLAY_SDK_CORE_API", "[LiveControllerDecorator]", "-- Prepare -- params = ", params, " ; user info = ",
			user_info
		);
		try {
			super.Prepare(params, user_info);
		} catch (MctoLiveControllerInvalidException e) {
			logInvalidException(e);
		}
	}

	@Override
	public final void RegisterPumaPlayer(long player_id) {
		PlayerLog.logRemote(
			"PLAY_SDK_CORE_API", "[LiveControllerDecorator]", "-- RegisterPumaPlayer -- player_id = ", player_id
		);

		try {
			super.RegisterPumaPlayer(player_id);
		} catch (MctoLiveControllerInvalidException e) {
			logInvalidException(e);
		}
	}

	@Override
	public final void Release() {
		PlayerLog.logRemote("PLAY_SDK_CORE_API", "[LiveControllerDecorator]", "-- Release --  ");
		// Release is also passed through without a catch.
		super.Release();
	}

	@Override
	public final void SetLiveMessage(int msg_type, String msg_param) {
		PlayerLog.logRemote(
			"PLAY_SDK_CORE_API", "[LiveControllerDecorator]", "-- SetLiveMessage --  msg_type = ", msg_type,
			" ; msg_param = ", msg_param
		);

		try {
			super.SetLiveMessage(msg_type, msg_param);
		} catch (MctoLiveControllerInvalidException e) {
			logInvalidException(e);
		}
	}

	@Override
	public final void SetLiveStatus(int live_status) {
		PlayerLog.logRemote(
			"PLAY_SDK_CORE_API", "[LiveControllerDecorator]", "-- SetLiveStatus --  state = ", live_status
		);

		try {
			super.SetLiveStatus(live_status);
		} catch (MctoLiveControllerInvalidException e) {
			logInvalidException(e);
		}
	}

	@Override
	public final void Stop() {
		PlayerLog.logRemote("PLAY_SDK_CORE_API", "[LiveControllerDecorator]", "-- Stop --  ");
		try {
			super.Stop();
		} catch (MctoLiveControllerInvalidException e) {
			logInvalidException(e);
		}
	}
}
