/*
 * Runs one of two jobs chosen by the constructor. Given a Context and a map, it reports a qyid
 * reset; given a live data and an event, it posts that event. The context and data fields hold
 * different types in each mode, and run casts them by mode.
 */
package iqid;

import android.content.Context;
import android.text.TextUtils;

import debug.DebugLog;
import java.util.HashMap;
import livedata.LifecycleLiveData;
import livedata.TypedEvent;
import org.velreren.android.pingback.PingbackGlobals;
import org.velreren.android.pingback.contract.QosPingbackModel;
import org.velreren.context.QyContext;

public final class IqidResetTask implements Runnable
{
	public final int mode;
	public final Object context;
	public final Object data;

	public IqidResetTask(Context context, HashMap params)
	{
		mode = 0;
		this.context = context;
		this.data = params;
	}

	public IqidResetTask(LifecycleLiveData liveData, TypedEvent event)
	{
		mode = 1;
		this.context = liveData;
		this.data = event;
	}

	@Override
	public void run()
	{
		switch (mode)
		{
			case 0:
			{
				DebugLog.info("QyContext_IqidHelper", "IqidHelper_ResetQyid start");
				HashMap params = new HashMap(5);
				// Copies four install and model values; the map's model_sp key is sent as
				// sys_model_sp.
				HashMap map = (HashMap) data;
				params.put("instl_tm", (String) map.get("instl_tm"));
				params.put("instl_tm_sp", (String) map.get("instl_tm_sp"));
				params.put("sys_model", (String) map.get("sys_model"));
				params.put("sys_model_sp", (String) map.get("model_sp"));
				Context context = (Context) this.context;
				params.put("pre_u", QyContext.getPreU(context));
				// The QoS pingback waits 2000 ms once the main page has shown and 30000 ms
				// otherwise, and it is sent as a guaranteed, POST-capable event.
				if (PingbackGlobals.hasJalreVik())
				{
					QosPingbackModel.obtain().t("9").ct("reset_qyid").extra(params).setSupportPost(true).setDelayTimeInMillis((long) (QyContext.hasMainPageShow() ? 2000 : 30000)).setGuarantee(true).send();
				}
				if (!TextUtils.isEmpty(QyContext.getPreU(context)))
				{
					QyContext.getQiyiId(context).equals(QyContext.getPreU(context));
				}
				break;
			}
			case 1:
				((LifecycleLiveData) this.context).setValue((TypedEvent) data, false);
				break;
		}
	}
}
