/*
 * Routes player, ad and activity lifecycle notifications to lists of listeners. Each dispatch
 * method walks its list in order. It lets every listener veto the event through a predicate, then
 * maps an integer code or a state object to one callback; codes with no matching case do nothing.
 * filterListenersByName stands apart: it picks state observers by name, so a caller can pass a
 * narrowed list to dispatchStateEvent.
 */
package app.event;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.iqiyi.video.qyplayersdk.cupid.QYAdDataSource;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAdState;
import com.iqiyi.video.qyplayersdk.player.state.BaseState;
import com.iqiyi.video.qyplayersdk.player.state.Buffer;
import com.iqiyi.video.qyplayersdk.player.state.Pause;
import com.iqiyi.video.qyplayersdk.player.state.Playing;
import com.iqiyi.video.qyplayersdk.player.state.Stopped;

import app.player.ActivityLifecycleListener;
import app.player.AdEventListener;
import app.player.BasePlayStateObserver;
import app.player.PlayerStateListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PlayerEventDispatcher {
	/**
	 * Only stateId 2 to 5 reach a callback (start, resume, pause, stop), and only for listeners
	 * whose dispatchKey returns true; other ids do nothing. The raw list is cast, so every element
	 * must be an ActivityLifecycleListener.
	 */
	public static void dispatchActivityEvent(CopyOnWriteArrayList listeners, int stateId) {
		for (ActivityLifecycleListener listener : (CopyOnWriteArrayList<ActivityLifecycleListener>) listeners) {
			if (listener.dispatchKey(stateId)) {
				switch (stateId) {
					case 2:
						listener.onActivityStart();
						break;
					case 3:
						listener.onActivityResume();
						break;
					case 4:
						listener.onActivityPause();
						break;
					case 5:
						listener.onActivityStop();
						break;
					
				}
			}
		}
	}
	
	public static void dispatchPlayerEvent(List<AdEventListener> listeners, int event, @Nullable Object data) {
		for (final AdEventListener listener : listeners) {
			// Each listener filters every event code through isSeekAllowed, not only the seek
			// code.
			if (!listener.isSeekAllowed(event)) continue;
			switch (event) {
				case 1:
					listener.onMovieStart();
					break;
				case 2:
					// For code 2 the data must be a non-null Boolean because it is unboxed: true
					// calls onSeekComplete and false calls onSeekBegin.
					Boolean seekComplete = (Boolean) data;
					if (seekComplete) {
						listener.onSeekComplete();
					} else {
						listener.onSeekBegin();
					}
					break;
				case 3:
					CupidAdState cupidAdState = (CupidAdState) data;
					listener.onAdStateChange(cupidAdState);
					break;
				case 4:
					Long currTime = (Long) data;
					listener.onAdTimeUpdate(currTime);
					break;
				case 5:
					@SuppressWarnings("unchecked")
					Pair<Integer, Integer> pair = (Pair<Integer, Integer>) data;
					// A null pair skips onSurfaceChanged for this listener instead of failing.
					if (pair != null) {
						listener.onSurfaceChanged(pair.first, pair.second);
					}
					break;
				case 6:
					QYAdDataSource dataSource = (QYAdDataSource) data;
					listener.onAdDataSourceReady(dataSource);
					break;
				case 7:
					listener.onAdFinished();
					break;
			}
		}
	}
	
	public static void dispatchStateEvent(List<PlayerStateListener> listeners, BaseState state) {
		if (state == null) return;
		for (PlayerStateListener listener : listeners) {
			if (!listener.shouldHandleState(state)) continue;
			// The checks run in a fixed order and the first true one wins, so a state that answers
			// true to several predicates only reaches the earliest callback. A state matching none
			// is dropped. Each cast assumes the predicate agrees with the concrete state class.
			if (state.isOnPrepared()) {
				listener.onPrepared();
			} else if (state.isOnPlaying()) {
				listener.onPlaying((Playing) state);
			} else if (state.isOnPaused()) {
				listener.onPaused((Pause) state);
			} else if (state.isOnBuffer()) {
				listener.onBuffering((Buffer) state);
			} else if (state.isOnPreloadSuccess()) {
				listener.onPreloadSuccess();
			} else if (state.isOnStopped()) {
				listener.onStopped((Stopped) state);
			}
		}
	}
	
	/**
	 * Returns observers in the order of names, skipping names with no match, and a name given
	 * twice appears twice. Only BasePlayStateObserver elements count, and when two share a name
	 * the later one in listeners wins the map slot. Empty names, or an empty or null list, give
	 * Collections.emptyList(), which cannot be modified.
	 */
	public static List filterListenersByName(CopyOnWriteArrayList listeners, String... names) {
		if (names.length == 0 || listeners == null || listeners.isEmpty()) {
			return Collections.emptyList();
		}
		HashMap<String, PlayerStateListener> listenerMap = new HashMap<>();
		for (int i = 0, len = listeners.size(); i < len; i++) {
			if (listeners.get(i) instanceof BasePlayStateObserver) {
				BasePlayStateObserver listener = (BasePlayStateObserver) listeners.get(i);
				listenerMap.put(listener.getObserverName(), listener);
			}
		}
		List<PlayerStateListener> filtered = new ArrayList<>();
		for (String name : names) {
			PlayerStateListener filter = listenerMap.get(name);
			if (filter != null) {
				filtered.add(filter);
			}
		}
		return filtered;
	}
}
