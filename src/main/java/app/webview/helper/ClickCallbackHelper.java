/*
 * A singleton that sends an H5 button click to every registered ClickListener in list order and
 * logs each listener's tag after its onClick returns.
 */
package app.webview.helper;

import java.util.ArrayList;

import app.passport.trace.LoginHelper;

// H5 按钮点击消息
public final class ClickCallbackHelper {
	public static final ClickCallbackHelper instance;
	public ArrayList<ClickListener> callbacks;
	static {
		ClickCallbackHelper _instance = new ClickCallbackHelper();
		_instance.callbacks = new ArrayList<>();
		instance = _instance;
	}

	public final void dispatchClick() {
		// Adding or removing listeners from inside onClick makes this ArrayList iteration throw
		// ConcurrentModificationException.
		for (ClickListener item : callbacks) {
			item.onClick();
			LoginHelper.logInfo("WebClickBtnCallbackHelpler", item.tag + "receive click event");
		}
	}
}
