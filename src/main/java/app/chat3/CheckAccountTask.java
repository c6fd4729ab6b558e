/*
 * Refreshes a chat partner's account profile and reports the result through a ReportSender. For
 * system accounts it requests the account status over the network and ignores cached responses. On
 * a reply whose uid matches, it merges nickname and avatar into the local copy, reports it,
 * refreshes the chat list on the UI thread and caches the avatar URL. For other ids it fetches
 * account info directly, caches its avatar, reports it and refreshes. When nothing comes back, it
 * sends an error instead.
 */
package app.chat3;

import org.velreren.net.Request;
import android.text.TextUtils;

import app.callback.ReportSender;
import app.callback.ResultCallback;
import app.chat.ui2.AdapterRefreshTask;
import app.debug.EvvolioLog;
import app.jsonresponse.ApiRequest;
import app.jsonresponse.ApiResult;
import app.jsonresponse.ApiResultParser;
import app.sign.FeigeUrlBuilder;

import com.iqiyi.im.core.utils.OfficialAccountUtils;
import com.iqiyi.im.ui.activity.IMFeiGeChatActivity;
import com.iqiyi.ppcommon.user.sdk.AccountEntity;

import im.http.AccountHelper;
import im.http.FeigeAccountStatusCallback;

import java.util.HashMap;

public final class CheckAccountTask implements Runnable {
    public final ChatMsgPresenter presenter;
    /**
     * Id of the chat partner. For system accounts, the online reply is accepted only when its uid
     * equals this value.
     */
    public final long sessionId;
    /**
     * Local copy of the account, possibly null. When present, the merge changes it in place, and
     * it is reported instead of the online object.
     */
    public final AccountEntity account;
    public final ReportSender callback;

    public CheckAccountTask(ChatMsgPresenter presenter, long sessionId, AccountEntity accountEntity, ReportSender callback) {
        this.presenter = presenter;
        this.sessionId = sessionId;
        this.account = accountEntity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        long currentSessionId = this.sessionId;
        EvvolioLog.infoVarargs("IMChatMsgPresenter", "checkAndUpdateAccount, sessionId = ", currentSessionId);
        if (OfficialAccountUtils.isSystemAccount(currentSessionId)) {
            ResultCallback<AccountEntity> resultCallback = new ResultCallback<AccountEntity>() {
                @Override
                public final void onSuccess(AccountEntity accountEntity) {
                    AccountEntity onlineAccount = accountEntity;
                    // A null reply, or a reply for a different uid, is dropped silently: no
                    // report, no refresh and no avatar caching.
                    if (onlineAccount != null && onlineAccount.getUid() == CheckAccountTask.this.sessionId) {
                        if (CheckAccountTask.this.account == null) {
                            CheckAccountTask.this.callback.sendReport(null, onlineAccount);
                        } else {
                            // Merge the non-empty online fields into the local account
                            AccountEntity localAccount = CheckAccountTask.this.account;
                            if (!TextUtils.isEmpty(onlineAccount.getNickname())) {
                                localAccount.setNickname(onlineAccount.getNickname());
                            }
                            if (!TextUtils.isEmpty(onlineAccount.getAvatarUrl())) {
                                localAccount.setAvatarUrl(onlineAccount.getAvatarUrl());
                            }
                            // Reports the local object, so a field the server left empty keeps its
                            // local value. For example, an empty online nickname with a local
                            // nickname set leaves that nickname unchanged.
                            CheckAccountTask.this.callback.sendReport(null, localAccount);
                        }
                        IMFeiGeChatActivity iMFeiGeChatActivity = CheckAccountTask.this.presenter.activity;
                        // The adapter refresh is posted with runOnUiThread, so it runs on the main
                        // thread whichever thread delivers this callback.
                        iMFeiGeChatActivity.runOnUiThread(new AdapterRefreshTask(iMFeiGeChatActivity));
                        if (!TextUtils.isEmpty(onlineAccount.getAvatarUrl())) {
                            AccountHelper.cacheAvatarUrl(CheckAccountTask.this.sessionId, onlineAccount.getAvatarUrl());
                        }
                    }
                }

                @Override
                public final void onFailure() {
                    EvvolioLog.debugWithTag("IMChatMsgPresenter", "checkAndUpdateAccount onFail");
                }
            };
            // Ids of zero or less skip the request entirely. Neither callback method then runs,
            // and the task ends without reporting anything.
            if (currentSessionId > 0) {
                HashMap hashMap = new HashMap();
                hashMap.put("accountId", String.valueOf(currentSessionId));
                EvvolioLog.info("IMApis",
                        "getServiceAccountMsgStatusUrl called, URL: http://service.example/msg-api/iq/er/get_account_status");
                String uri = FeigeUrlBuilder.buildUrlWithParams("http://service.example/msg-api/iq/er/get_account_status", hashMap);
                EvvolioLog.infoVarargs("IMHttpHelper", "fetchFeigeAccountStatus: ", uri);
                ApiResultParser apiResultParser = new ApiResultParser();
                ApiRequest apiRequest = new ApiRequest<ApiResult>();
                apiRequest.url(uri);
                apiRequest.setListener(apiResultParser);
                // ONLY_NET means a cached response is not used for this status check.
                apiRequest.cacheMode = Request.CACHE_MODE.ONLY_NET;
                apiRequest.build(ApiResult.class).sendRequest(new FeigeAccountStatusCallback(resultCallback));
            }
            return;
        }
        // fetchAccountInfo returns its result directly, so this branch finishes inside run(). The
        // system-account branch instead finishes later, in the result callback.
        AccountEntity entity = AccountHelper.fetchAccountInfo(currentSessionId);
        if (entity != null) {
            AccountHelper.cacheAvatar(entity);
            this.callback.sendReport(null, entity);
            IMFeiGeChatActivity iMFeiGeChatActivity2 = this.presenter.activity;
            iMFeiGeChatActivity2.runOnUiThread(new AdapterRefreshTask(iMFeiGeChatActivity2));
            return;
        }
        // A missing account reaches the callback as an error with a null context.
        this.callback.sendError(null, "accout is null");
    }
}
