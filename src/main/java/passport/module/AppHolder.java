/*
 * Gives the passport extra module its name and a bean interface that answers nothing.
 * getDataFromModule yields null for every bean, and sendDataToModule reports failure on every
 * call. The work is left to the abstract calls below, so a concrete subclass must supply each of
 * them. Most of them report through a Callback, while the boolean ones answer synchronously.
 */
package passport.module;

import android.content.Context;
import android.os.Bundle;

import com.iqiyi.passportsdk.model.PassportExBean;

import org.json.JSONObject;
import org.velreren.video.module.api.passport.IPassportExtraApiV2;
import org.velreren.video.module.icommunication.BaseCommunication;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ModuleBean;

/**
 * Base of the passport extra module ("passport_extra"): the extra-API calls that PassportApiImpl
 * implements on a bean-driven module. PassportExtraModule2 routes the passport beans to them; a
 * bean of another module gets no data here.
 */
public abstract class AppHolder extends BaseCommunication<ModuleBean> implements IPassportExtraApiV2 {

    @Override
    public String getModuleName() {
        // The name by which this module is looked up; it must stay equal to what callers address.
        return "passport_extra";
    }

    @Override
    public <V> V getDataFromModule(ModuleBean bean) {
        // Returns null for every bean at this level, so a data query gets no data unless a
        // subclass overrides this.
        return null;
    }

    @Override
    public <V> void sendDataToModule(ModuleBean bean, Callback<V> callback) {
        // Every bean sent here fails with a null argument. When no callback is given, nothing
        // happens and no error is raised.
        if (callback != null) {
            callback.onFail(null);
        }
    }

    /**
     * None of these are called from this class. The ones with a Callback parameter give their
     * result through it, some with a typed Callback and some with a raw one.
     */
    public abstract void baiduBind(Bundle paopaoExtBundle, Callback<PassportExBean> callback);
    public abstract void bindThirdPartyInfo(Context context, int type, Callback<String> callback);
    public abstract void checkIfNeedGuidForPaopaoAndCallback(PassportExBean paopaoEx, Callback<Void> callback);
    public abstract void checkNeedModifySelfInfo(PassportExBean paopaoEx, Callback<String> callback);
    public abstract void customLogin(Bundle paopaoExtBundle, Callback callback);
    public abstract void doOPTLoginDirect(String uuid, Callback callback);
    public abstract void doOptLogin(String uuid, Callback callback);
    public abstract void getCityList(Callback<JSONObject> callback);
    public abstract void getDeviceProtectStatus(Callback callback);
    public abstract void getInfoFromQQ(Callback<String> callback);
    public abstract void getInfoFromWx(Callback<String> callback);
    /**
     * Returns its answer directly, with no callback, like the is*Default checks below.
     */
    public abstract boolean ifgoAuthrization(String uuid);
    public abstract void importContacts(String file, Callback callback);
    public abstract void importInfoFromQQ(Callback<String> callback);
    public abstract void importInfoFromWx(Callback<String> callback);
    public abstract boolean isBirthDefault();
    public abstract boolean isGenderDefault();
    public abstract boolean isIconDefault();
    public abstract boolean isIntroDefault();
    public abstract void isMdevice(Callback callback);
    public abstract boolean isNameDefault();
    public abstract boolean isProvinceOrCityDefault();
    public abstract void loginAndBind(String bundleInfo, Callback callback);
    public abstract void modifyUserIcon(String iconPath, Callback<String> callback);
    public abstract void modifyUsername(String userName, Callback<String> callback);
    public abstract void obtainQqAuthInfo(Callback<String> callback);
    public abstract void obtainWxAuthInfo(Callback<String> callback);
    public abstract void onAuthorizationResult(int resultCode, Callback callback);
    public abstract void openMainDevice(Callback<String> callback);
    public abstract void ott_token_bind(String uuid, Callback callback);
    public abstract void sendBaiduAtoken();
    /**
     * Takes the same six strings in the same order as updateUserData below.
     */
    public abstract void updatePersonalInfo(String nickname, String sign, String birthInfo, String region, String avatar, String genderAlgorithm, Callback<String> callback);
    public abstract void updateUserData(String nickname, String sign, String birthInfo, String region, String avatar, String genderAlgorithm, Callback<String> callback);
}
