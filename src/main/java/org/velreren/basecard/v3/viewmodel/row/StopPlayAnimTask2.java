/*
 * Runnable that, when run, calls FlexAnimHolder.checkStartPlayAnim with the stored params' holder
 * and tag, so params must be non-null. Throwables are rethrown when debug logging is enabled, and
 * otherwise logged under FlexAnimRowModel and dropped.
 */
package org.velreren.basecard.v3.viewmodel.row;

import com.velreren.qyui.utils.Logger2;

import debug.DebugLog;

public final class StopPlayAnimTask2 implements Runnable
{
    public final FlexAnimParams params;
    public final String tag;

    public StopPlayAnimTask2(FlexAnimParams params, String tag)
    {
        this.params = params;
        this.tag = tag;
    }

    @Override
    public final void run()
    {
        FlexAnimParams params1 = params;
        String tag1 = tag;
        try
        {
            FlexAnimRowModel.FlexAnimHolder.checkStartPlayAnim(params1.holder, tag1);
            return;
        } catch (Throwable e)
        {
            if (DebugLog.enabled) throw e;
            Logger2.error("FlexAnimRowModel", "stopPlayAnim  error " + e.getMessage());
            return;
        }
    }
}
