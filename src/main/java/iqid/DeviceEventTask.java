/*
 * Sends the given parameters as an spc event pingback delayed by 2000 ms; of the constructor
 * arguments, only the map is kept.
 */
package iqid;

import debug.DebugLog;
import java.util.HashMap;
import org.velreren.android.pingback.biz.PingbackMaker;

public final class DeviceEventTask implements Runnable
{
	public final HashMap params;

	public DeviceEventTask(HashMap params, boolean isAppFirstInstall, boolean isAppMoved, boolean isQiyiIdFirstGenerated, boolean isQiyiIdChanged)
	{
		this.params = params;
	}

	@Override
	public void run()
	{
		DebugLog.info("QyContext_IqidHelper", "IqidHelper_DeviceEvt start");
		PingbackMaker.evt("spc", params).setDelayTimeMillis(2000).send();
	}
}
