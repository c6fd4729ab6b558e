/*
 * Builds the request job that publishes a danmaku. The builder fixes the endpoint, the signature
 * and platform flags and a 30 * 1000 timeout, then attaches itself to a new job. It then adds uid,
 * dfp and agentType parameters, read from the passport, the cached fingerprint and the platform
 * utilities.
 */
package com.iqiyi.danmaku.send.job;

import com.velreren.security.fingerprint.FingerPrintManager;
import com.iqiyi.danmaku.contract.job.DanmakuRequestJob;

import app.ui.PassportUtils;

import org.velreren.context.QyContext;
import org.velreren.context.utils.PlatformUtil;

public class SendDanmakuJob extends DanmakuRequestJob {

    public static final class Builder extends DanmakuRequestJob.RequestBuilder {
        @Override
        public final DanmakuRequestJob build() {
            url = "https://danmaku-api.example/publish";
            useQdSignature = true;
            isHdPlatform = true;
            timeout = 30 * 1000;
            SendDanmakuJob job = new SendDanmakuJob();
            job.setBuilder(this);
            addParam("uid", PassportUtils.getUserId3());
            addParam("dfp", FingerPrintManager.getInstance().getCachedFingerPrint(QyContext.getAppContext()));
            addParam("agentType", PlatformUtil.getAgentType(QyContext.getAppContext()));
            return job;
        }

    }
}
