/*
 * Runs the account merge step for a sport-merge login. launchMergeConfirm reacts only to error
 * code P02040: it builds a merge-confirm web page URL from PrefetchSession's SportMergeBean and
 * starts PWebViewActivity for a result with request code 7000. onMergeLoginResult reads the auth
 * code, service id and phone data the page returns, stores them in the same bean and sends the
 * sportMergeLogin request, finishing the activity on success. The bean carries the merge token and
 * login type from the first call to the second.
 */
package passport.login;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.iqiyi.passportsdk.bean.SportMergeBean;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.inspection.PWebViewActivity;

import account.dialog.DialogUtils;
import app.account.ParamsEncrypt;
import app.account.PassportHttpProxy;
import app.common.Logger2;
import app.login5.PrefetchSession;
import app.page.PassportBaseActivity;
import app.passport.login.PassportUtils;
import app.passport.util.PassportManager;
import app.auth.TipHelper;
import app.player2.AuthCookieCallback;
import device.HttpRequest2;
import passport.account2.AuthCallback;

public final class SportMergeHelper {

    public static boolean launchMergeConfirm(PassportBaseActivity activity, Fragment fragment, String errCode, int loginType) {
        // Returns true only when the merge page was started; any other code returns false so the
        // caller handles the error itself.
        if ("P02040".equals(errCode)) {
            PrefetchSession prefetchSession = PrefetchSession.InstanceHolder.instance;
            SportMergeBean sportMergeBean = prefetchSession.sportMergeInfo;
            // The login type is stored in the bean because onMergeLoginResult reads it back from
            // there when building the request.
            sportMergeBean.loginType = loginType;
            // A shrunk passport step (oj_2.g()) stood here; it is not in the tree.
            String url;
            String phone = sportMergeBean.cellPhoneNum;
            // A missing server phone falls back to the user-entered number masked with "****"; the
            // area code likewise falls back to the user-entered one.
            if (PassportUtils.isInvalidString(phone)) {
                phone = PassportUtils.formatPhoneMasked("", sportMergeBean.userEnterPhoneNum, "****");
            }

            String areaCode = sportMergeBean.areaCode;
            if (PassportUtils.isInvalidString(areaCode)) {
                areaCode = sportMergeBean.userEnterAreaCode;
            }

            // Without a usable phone the area parameter is sent empty too.
            if (PassportUtils.isInvalidString(phone)) {
                areaCode = "";
            }

            // Values are concatenated without URL encoding, e.g. token abc, type 1 and login type
            // 2 give mergeToken=abc&type=1&loginType=2 followed by phone and area.
            url = "https://www.iqiyi.com/common/mergeConfirm.html?from=app&mergeToken=" +
                    sportMergeBean.mergeConfirmToken +
                    "&type=" +
                    sportMergeBean.mergeConfirmType +
                    "&loginType=" +
                    loginType +
                    "&phone=" +
                    phone +
                    "&area=" +
                    areaCode;
            int type = PWebViewActivity.defaultType;
            final Intent intent = new Intent(activity, PWebViewActivity.class);
            intent.putExtra("H5URL", url);
            intent.putExtra("inspect_request_type", 45);
            intent.putExtra("H5TITLE", activity.getString(R.string.psdk_sport_merge));

            // Starting from an attached fragment routes the result to that fragment's
            // onActivityResult; otherwise the activity receives it.
            if (fragment != null && fragment.isAdded()) {
                fragment.startActivityForResult(intent, 7000);
            } else {
                activity.startActivityForResult(intent, 7000);
            }
            return true;
        }
        return false;
    }

    public static void onMergeLoginResult(final PassportBaseActivity activity, int resultCode, Intent intent) {
        // Any result other than RESULT_OK, such as a cancelled page, leaves the bean and the UI
        // unchanged.
        if (resultCode != Activity.RESULT_OK) {
            Logger2.info("PsdkSportMergeHelper: ", "result code is not ok ,so return");
            return;
        }
        final String authCode = PassportUtils.getSafeStringExtra(intent, "authCode");
        int serviceId = PassportUtils.getSafeIntExtra(1, "serviceId", intent);
        String phoneNumber = PassportUtils.getSafeStringExtra(intent, "phoneNumber");
        String areaCode = PassportUtils.getSafeStringExtra(intent, "areaCode");
        Logger2.info("PsdkSportMergeHelper: ", "parseTokenAndMergeLogin phoneNum is : " + phoneNumber + " areaCode is : " + areaCode);
        PrefetchSession prefetchSession = PrefetchSession.InstanceHolder.instance;
        SportMergeBean sportMergeInfo = prefetchSession.sportMergeInfo;
        // The returned phone replaces userEnterPhoneNum only when that is empty; the returned area
        // code goes into userEnterAreaCode whenever the server areaCode is empty.
        if (sportMergeInfo != null) {
            sportMergeInfo.authCode = authCode;
            sportMergeInfo.serviceId = serviceId;
            String userEnterPhoneNum = sportMergeInfo.userEnterPhoneNum;
            if (PassportUtils.isInvalidString(userEnterPhoneNum)) {
                sportMergeInfo.userEnterPhoneNum = phoneNumber;
            }
            if (PassportUtils.isInvalidString(sportMergeInfo.areaCode)) {
                sportMergeInfo.userEnterAreaCode = areaCode;
            }
        }

        // Each of the three callback outcomes below dismisses this loading indicator.
        activity.showLoadingMessage((String) null, true);
        AuthCallback callback = new AuthCallback() {
            public void onSuccess() {
                activity.dismissLoading();
                activity.finish();
            }

            public void onFailure(String errorCode, String errorMessage) {
                activity.dismissLoading();
                DialogUtils.showSignInFailedAndLog(activity, errorMessage, null);
            }

            public void onFailed2() {
                activity.dismissLoading();
                TipHelper.showToastRes(R.string.psdk_net_err, activity);
            }
        };
        SportMergeBean sportMergeInfo2 = prefetchSession.sportMergeInfo;
        String phone = "";
        // The user-entered phone is sent RSA-encrypted only when the bean has no server phone,
        // otherwise phone stays empty; the area code follows the same rule.
        if (PassportUtils.isInvalidString(sportMergeInfo2.cellPhoneNum)) {
            phone = ParamsEncrypt.rsaEncrypt(sportMergeInfo2.userEnterPhoneNum);
        }
        String mergeAreaCode = "";
        if (PassportUtils.isInvalidString(sportMergeInfo2.areaCode)) {
            mergeAreaCode = sportMergeInfo2.userEnterAreaCode;
        }
        HttpRequest2 request = PassportManager.getHttpApi()
                .sportMergeLogin(
                        sportMergeInfo2.mergeConfirmToken,
                        sportMergeInfo2.loginType,
                        sportMergeInfo2.serviceId,
                        sportMergeInfo2.requestType,
                        sportMergeInfo2.authCode,
                        phone,
                        mergeAreaCode
                );
        // AuthCookieCallback wraps the callback and is set on the request before it is passed to
        // the storage proxy's request method.
        AuthCookieCallback cookieCallback = new AuthCookieCallback(callback);
        request.callback = cookieCallback;
        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }
}
