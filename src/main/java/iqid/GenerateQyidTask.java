/*
 * Marks the generate-new-qyid event as finished in the task registry, then logs that it fired.
 */
package iqid;

import com.iqiyi.nadouai.R;
import debug.DebugLog;
import taskmanager.TaskConfig;

public final class GenerateQyidTask implements Runnable
{
	@Override
	public void run()
	{
		TaskConfig.Registry.INSTANCE.finish(R.id.event_base_generate_new_qyid);
		DebugLog.info("QyContext_IqidHelper", "triggerEvent event_base_generate_new_qyid");
	}
}
