/*
 * Abstract page base that is also a network, page data-set and window-change listener, and
 * declares four refresh kinds.
 */
package org.velreren.basecard.v3.page;

import network2.NetworkListener;
import window.size.WindowChangeListener;

public abstract class BasePage<T> implements NetworkListener, PageDataSetObserver, WindowChangeListener
{
	public enum RefreshType
	{
		DEFAULT,
		PULL_DOWM_REFRESH,
		CLICK_TAB_REFRESH,
		MANUAL_REFRESH
	}
}
