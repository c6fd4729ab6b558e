/*
 * Reads facts about the current passport user for other code: login response fields, VIP
 * membership and a few verification flags. Many methods start from
 * PassportManager.getCurrentUser() and return null, an empty string or false unless isLoggedIn
 * finds the LOGIN status. The VIP checks share one activity rule: type and status both "1" and a
 * surplus that isAmountPositive accepts. isVipBeanActive applies it to list entries and
 * isVipValidFor to the main vip. Several VIP reads hold UserManager's read lock, and
 * getVipTypeForDisplay layers these checks into one display code.
 */
package app.passport.util;

import androidx.annotation.Nullable;

import app.zaldaza.ExceptionUtils2;
import app.common.Logger2;
import app.login5.PassportLoginManager;
import app.passport.UserManager;
import app.passport.login.PassportUtils;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;
import com.velreren.baselib.utils.NumberUtils;

import java.util.List;

public class PBUtil {

    private static final String TAG = "PBUtil-->";

    /**
     * VIP type id that getVipTypeForDisplay checks after type 4 and before 56; it is also one of
     * the types getPriorityVip prefers.
     */
    public static final String VIP_ADD_ONS_ID = "58";

    /**
     * Display codes: -1 when a logged-in user has no active VIP type, and -2 (below) when there is
     * no user id.
     */
    public static final String VIP_TYPE_UN_KNOWN = "-1";
    public static final String VIP_TYPE_NOT_LOGIN = "-2";

    /**
     * 获取用户帐号密码登录 获得的loginResponse.cookie_qencry
     *
     * @return String cookie_qencry
     */
    public static String getCookieQencry() {
        // Returns null when not logged in. The two uid getters below return an empty string in
        // that case instead, and the other field getters return null.
        UserInfo user = PassportManager.getCurrentUser();
        String cookie_qencry = null;
        if (isLoggedIn(user)) {
            cookie_qencry = user.getLoginResponse().cookie_qencry;
        }
        return cookie_qencry;
    }

    /**
     * 获取用户加密的uid
     *
     * @return
     */
    public static String getEncUid2() {
        UserInfo user = PassportManager.getCurrentUser();
        // isSecondVerifyPending compares the stored uid against this value.
        String encUid = "";
        if (isLoggedIn(user)) {
            encUid = user.getLoginResponse().getEncUid();
        }
        return encUid;
    }

    /**
     * @return uid，未登录时为空字符串
     */
    public static String getUserId4() {
        UserInfo user = PassportManager.getCurrentUser();
        String uid = "";
        if (isLoggedIn(user)) {
            uid = user.getLoginResponse().getUserId();
        }
        return uid;
    }

    public static String getPhone() {
        UserInfo user = PassportManager.getCurrentUser();
        String phone = null;
        if (isLoggedIn(user)) {
            phone = user.getLoginResponse().phone;
        }
        return phone;
    }

    public static String getEmail() {
        UserInfo user = PassportManager.getCurrentUser();
        String email = null;
        if (isLoggedIn(user)) {
            email = user.getLoginResponse().email;
        }
        return email;
    }

    public static String getAreaCode() {
        UserInfo user = PassportManager.getCurrentUser();
        String area_code = null;
        if (isLoggedIn(user)) {
            area_code = user.getLoginResponse().area_code;
        }
        return area_code;
    }

    public static String getUname() {
        UserInfo user = PassportManager.getCurrentUser();
        String uname = null;
        if (isLoggedIn(user)) {
            uname = user.getLoginResponse().uname;
        }
        return uname;
    }

    public static String getIcon() {
        UserInfo user = PassportManager.getCurrentUser();
        String icon = null;
        if (isLoggedIn(user)) {
            icon = user.getLoginResponse().icon;
        }
        return icon;
    }

    /**
     * 是否包含指定的VIP会员
     *
     * @param vipType 会员类型
     * @return true包含; false不包含
     */
    public static boolean hasVipType(String vipType) {
        // A blank type is rejected before the lookup; otherwise the result is the activity check
        // on the matching entry, which is false when no entry matches.
        if (PassportUtils.isInvalidString(vipType)) {
            return false;
        }
        UserInfo.VipListBean vipBean = findVipBean(vipType);
        return isVipBeanActive(vipBean);
    }

    /**
     * 获取某个vip的状态描述信息
     *
     * @param vipType
     * @return
     */
    @Nullable
    public static UserInfo.VipListBean findVipBean(String vipType) {
        if (PassportUtils.isInvalidString(vipType)) {
            return null;
        }
        // The current user is fetched and searched under UserManager's read lock, which finally
        // releases even if the search throws.
        UserManager.getInstance().lock.readLock().lock();
        try {
            UserInfo currentUser = PassportManager.getCurrentUser();
            return findVipByType(currentUser, vipType);
        } finally {
            UserManager.getInstance().lock.readLock().unlock();
        }
    }

    /**
     * 通过Vip type 查找VIP bean
     *
     * @return 如果找到就返回VIP bean, 找不到就返回null
     */
    @Nullable
    public static UserInfo.VipListBean findVipByType(UserInfo userInfo, String vipType) {
        if (userInfo == null || PassportUtils.isInvalidString(vipType)) {
            return null;
        }
        if (!isLoggedIn(userInfo)) {
            return null;
        }
        List<UserInfo.VipListBean> vipList = userInfo.getLoginResponse().mVipList;
        if (vipList == null) {
            return null;
        }
        // A linear scan returns the first entry whose v_type equals the argument; later entries
        // with the same type are never reached.
        for (int i = 0; i < vipList.size(); i++) {
            UserInfo.VipListBean vipBean = vipList.get(i);
            if (vipType.equals(vipBean.v_type)) {
                return vipBean;
            }
        }
        return null;
    }

    public static boolean isPtidValid() {
        UserInfo currentUser = PassportManager.getCurrentUser();
        // 未登录时视为有效
        if (isLoggedIn(currentUser)) {
            // Only a logged-in user can fail. It fails with a blank ptid, one shorter than 14
            // characters, or characters 12 and 13 (zero-based) equal to 00 or 10. For example, a
            // ptid starting 01234567890110 has 10 there and fails.
            final String ptid = currentUser.getLoginResponse().ptid;
            if (PassportUtils.isInvalidString(ptid)) {
                return false;
            }
            if (ptid.length() < 14) {
                return false;
            }
            final String ptidToCheck = ptid.substring(12, 14);
            if (ptidToCheck.equals("00") || ptidToCheck.equals("10")) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取所有VIP类型，多个用逗号分割
     *
     * @return
     */
    public static String getAllVipTypes() {
        UserInfo currentUser = PassportManager.getCurrentUser();
        if (!isLoggedIn(currentUser)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        UserManager.getInstance().lock.readLock().lock();
        try {
            List<UserInfo.VipListBean> vipList = currentUser.getLoginResponse().mVipList;
            // Each entry with a non-blank v_type is looked up again by type, so activity is judged
            // on the first entry of that type, and each listed copy of an active type is appended.
            for (UserInfo.VipListBean vipBean : vipList) {
                String vipType = vipBean.v_type;
                final boolean isVip;
                if (PassportUtils.isInvalidString(vipType)) {
                    isVip = false;
                } else {
                    UserInfo.VipListBean bean = findVipByType(currentUser, vipType);
                    isVip = isVipBeanActive(bean);
                }
                if (isVip) {
                    builder.append(vipBean.v_type);
                    builder.append(",");
                }
            }
        } finally {
            UserManager.getInstance().lock.readLock().unlock();
        }
        final String result = builder.toString();
        Logger2.debug(TAG, "getAllVipTypes final result is : " + result);
        // Drops the trailing comma: active types 1 and 4 build "1,4,", which becomes "1,4"; an
        // empty builder gives "".
        return PassportUtils.isInvalidString(result) ? "" : result.substring(0, builder.length() - 1);
    }

    /**
     * 仅主进程可用，其他进程返回 -1
     *
     * @return
     */
    public static int getLoginStatusCode() {
        try {
            // Outside the main process, or when a RuntimeException is thrown and reported, the
            // result is -1. Otherwise it is PassportLoginManager's loginType field; the
            // third-party success callback passes the SNS type to setLoginType on the same
            // manager.
            if (!PassportManager.isMainProcess()) {
                Logger2.debug(TAG, "this IPassportAction can only access in main process");
                return -1;
            }
            return PassportLoginManager.getInstance().loginType;
        } catch (RuntimeException e) {
            ExceptionUtils2.reportException(e);
        }
        return -1;
    }

    /**
     * 当前用户的VIP是否有效
     *
     * @return
     */
    public static boolean isVipValid() {
        // Checks the main vip only, not the VIP list, with the same type, status and surplus rule
        // as isVipBeanActive.
        UserInfo userInfo = PassportManager.getCurrentUser();
        return isVipValidFor(userInfo);
    }

    /**
     * The main VIP in force with v_type "1", the gold grade (the passport module's isBaiyinVip
     * tests "3" and isDiamondVip "4" the same way).
     */
    public static boolean isGoldVip() {
        UserInfo userInfo = PassportManager.getCurrentUser();
        // v_type is read only after isVipValidFor returns true, which needs the main vip to be
        // present.
        return isVipValidFor(userInfo) && "1".equals(userInfo.getLoginResponse().vip.v_type);
    }

    public static boolean isLoggedIn(UserInfo userInfo) {
        // Only USER_STATUS.LOGIN counts as logged in; every other status gives false.
        return userInfo.getUserStatus() == UserInfo.USER_STATUS.LOGIN;
    }

    /**
     * 手机号为空时返回 true
     */
    public static boolean hasBoundPhone() {
        // Being logged out is an error here rather than a false result: a RuntimeException is
        // thrown.
        if (!PassportManager.isLoggedIn()) {
            throw new RuntimeException("please login first");
        }
        final String phone = PassportManager.getCurrentUser().getLoginResponse().phone;
        return PassportUtils.isInvalidString(phone);
    }

    public static boolean isSecondVerifyPending() {
        //从SharedPreference获取之后，校验规则
        // 1. 当前登录中
        // 2. VerifyInfo字符串合法
        // 3. VerifyInfo中的uid需要与当前登录用户的uid不同
        // 4. 请求二次校验的时间距离当前时间未超过7天
        final String VERIFY_INFO_KEY = "TRIGGER_SECOND_VERIFY_USER_INFO";
        final String storageKey = "com.iqiyi.passportsdk.SharedPreferences";
        // The stored value is split on commas; the first part is a uid and the second a request
        // time in milliseconds, and further parts are ignored.
        final String userIdWithTime = ScrollBridgeUtil.getStringConfig(VERIFY_INFO_KEY, "", storageKey);
        Logger2.debug("isSecondVerifyTransfer:", userIdWithTime + "," + getEncUid2() + "," + System.currentTimeMillis());
        if (PassportManager.isLoggedIn() && !PassportUtils.isInvalidString(userIdWithTime)) {
            final String[] tempArray = userIdWithTime.split(",");
            // Needs a non-blank stored uid that differs from the current encrypted uid; a matching
            // uid or fewer than two parts gives false.
            if (tempArray.length >= 2 && !PassportUtils.isInvalidString(tempArray[0]) && !tempArray[0].equals(getEncUid2())) {
                final long lastRequestTime = NumberUtils.parseLong(0L, tempArray[1]);
                final long timeGap = System.currentTimeMillis() - lastRequestTime;
                // 7 days is 604,800,000 ms, which fits in an int; a request stored 3 days ago
                // passes, and one from 8 days ago fails.
                final long sevenDays = 1000 * 60 * 60 * 24 * 7;
                return timeGap <= sevenDays;
            }
        }
        return false;
    }

    @Nullable
    public static UserInfo.VipListBean getPriorityVip() {
        UserInfo currentUser = PassportManager.getCurrentUser();
        // A null login response or a user who is not logged in gives a null list, and a null or
        // empty list returns null.
        List<UserInfo.VipListBean> vipList = isLoggedIn(currentUser) ? currentUser.getLoginResponse() == null ? null : currentUser.getLoginResponse().mVipList : null;
        if (PassportUtils.isListEmpty(vipList)) {
            return null;
        }
        //优先返回列表中第一个指定类型的vip，否则返回最后一项
        UserInfo.VipListBean vipBeanNew = null;
        // For example, types 2, 4 and 5 return the 4 entry, while types 2 and 5 return the last
        // entry, 5. A null last entry makes the result null.
        for (int i = 0; i < vipList.size(); i++) {
            vipBeanNew = vipList.get(i);
            if (vipBeanNew != null) {
                String type = vipBeanNew.v_type;
                switch (type) {
                    case "1":
                    case "3":
                    case "4":
                    case "6":
                    case "16":
                    case "56":
                    case "58":
                        return vipBeanNew;
                    default:
                        break;

                }
            }
        }
        return vipBeanNew;
    }

    /**
     * 判断一个vip是否处于激活状态
     */
    public static boolean isVipBeanActive(UserInfo.VipListBean vipBean) {
        if (vipBean == null) {
            return false;
        }
        // For example, type 1 and status 1 with surplus "30" are active; surplus "0" or a
        // non-numeric value is not, and an empty surplus still counts.
        return "1".equals(vipBean.type) && "1".equals(vipBean.status) && isAmountPositive(vipBean.surplus);
    }

    /**
     * 判断一个VIP是否可用
     *
     * @param userInfo
     * @return
     */
    public static boolean isVipValidFor(UserInfo userInfo) {
        String type = null;
        String status = null;
        String surplus = null;
        // Copies the three main vip fields under the read lock and evaluates them after release; a
        // missing login response or vip leaves all three null, giving false.
        UserManager.getInstance().lock.readLock().lock();
        try {
            if (userInfo.getLoginResponse() != null && userInfo.getLoginResponse().vip != null) {
                type = userInfo.getLoginResponse().vip.type;
                status = userInfo.getLoginResponse().vip.status;
                surplus = userInfo.getLoginResponse().vip.surplus;
            }
        } finally {
            UserManager.getInstance().lock.readLock().unlock();
        }
        return "1".equals(type) && "1".equals(status) && isAmountPositive(surplus);
    }

    /**
     * surplus 为空或为正数时返回 true
     *
     * @param surplus
     * @return
     */
    public static boolean isAmountPositive(String surplus) {
        if (PassportUtils.isInvalidString(surplus)) {
            return true;
        }
        try {
            // Zero and negative amounts fail, and a NumberFormatException from parsing also gives
            // false.
            final int amount = NumberUtils.parseInt(surplus);
            return amount > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 特殊的VIP
     */
    public static boolean isSpecialVip() {
        UserInfo userInfo = PassportManager.getCurrentUser();
        if (!isVipValidFor(userInfo)) {
            return false;
        }
        String vipType = userInfo.getLoginResponse().vip.v_type;
        if (PassportUtils.isInvalidString(vipType)) {
            return false;
        }
        // Only these v_type values count as special, and only once the main vip passes the
        // activity rule.
        switch (vipType) {
            case "1":
            case "6":
            case "19":
            case "22":
            case "24":
            case "26":
            case "28":
            case "30":
            case "32":
            case "34":
            case "36":
            case "38":
            case "40":
            case "42":
            case "44":
            case "46":
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * 获取针对规则配置用于显示提示的VIP类型
     *
     * @return
     */
    public static String getVipTypeForDisplay() {
        // Checks run in priority order: no user id gives -2, and a special main vip gives 3
        // whatever its own v_type. Next come active list types 4, 58 and 56, then every active
        // list type joined by commas, or -1 when none. For example, an active list with 4 and 58
        // gives 4.
        String userId = getUserId4();
        if (PassportUtils.isInvalidString(userId)) {
            return VIP_TYPE_NOT_LOGIN;
        }
        //特殊VIP
        if (isSpecialVip()) {
            return "3";
        }
        if (hasVipType("4")) {
            return "4";
        }
        if (hasVipType(VIP_ADD_ONS_ID)) {
            return VIP_ADD_ONS_ID;
        }
        if (hasVipType("56")) {
            return "56";
        }
        //VIP类型
        String allVipTypes = getAllVipTypes();
        return PassportUtils.isInvalidString(allVipTypes) ? VIP_TYPE_UN_KNOWN : allVipTypes;
    }

    public static void markVipActive() {
        // Changes the object returned by getCurrentUser and then passes it to updateUser to store
        // it.
        UserInfo userInfo = PassportManager.getCurrentUser();
        boolean isVipValid = isVipActive();
        // vip状态为0时改为1并保存
        if (isVipValid) {
            userInfo.getLoginResponse().vip.status = "1";
            PassportManager.updateUser(userInfo);
        }
    }

    /**
     * 已登录且vip状态为"0"时返回 true
     *
     * @return
     */
    public static boolean isVipActive() {
        UserInfo userInfo = PassportManager.getCurrentUser();
        return isLoggedIn(userInfo) && userInfo.getLoginResponse().vip != null && "0".equals(userInfo.getLoginResponse()
                .vip.status);
    }
}
