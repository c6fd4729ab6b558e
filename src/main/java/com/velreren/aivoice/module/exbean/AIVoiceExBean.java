/*
 * Pooled message bean for the AI voice module: obtain reuses a bean from a shared pool holding at
 * most 10, or makes a new one, and sets its action; release clears the payload and hands the bean
 * back.
 */
package com.velreren.aivoice.module.exbean;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.core.util.Pools;

import org.velreren.video.module.action.aivoice.IAIVoiceAction;
import org.velreren.video.module.icommunication.ModuleBean;

public class AIVoiceExBean extends ModuleBean implements Parcelable {

    public long instanceID;
    public IAIVoiceAction functionExecute;
    public Bundle bundle;

    public static final Pools.SynchronizedPool<AIVoiceExBean> pool = new Pools.SynchronizedPool<>(10);

    public static AIVoiceExBean obtain(int action) {
        AIVoiceExBean mAIVoiceExBean = pool.acquire();
        // actions without module bits get this module's id added
        if (mAIVoiceExBean == null) {
            mAIVoiceExBean = new AIVoiceExBean();
            // Example: action 5 masks to 0, so mAction becomes 5 | 0x6400000, while an action
            // already carrying bits of 0xf9c00000 is stored unchanged.
            if ((action & 0xf9c00000) > 0) {
                mAIVoiceExBean.mAction = action;
            } else {
                mAIVoiceExBean.mAction = action | 0x6400000;
            }
        } else {
            if ((action & 0xf9c00000) > 0) {
                mAIVoiceExBean.mAction = action;
            } else {
                mAIVoiceExBean.mAction = action | 0x6400000;
            }
        }
        return mAIVoiceExBean;
    }

    /**
     * mAction is not cleared here, because the next obtain overwrites it.
     */
    public static void release(AIVoiceExBean bean) {
        bean.functionExecute = null;
        bean.bundle = null;
        bean.instanceID = 0L;
        pool.release(bean);
    }

}
