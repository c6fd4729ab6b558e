/*
 * Holds a user's account state (status, area code, phone, email, account name, icon, an auth
 * string, a daily download count and a map of SNS bind entries) together with a nested
 * LoginResponse and its VIP records, and moves all of it through Android Parcels and copy
 * constructors. UserInfo nests one LoginResponse, which nests a Vip, TennisVip, FunVip and
 * SportVip plus a list of VipListBean, all built on the BaseVip fields. Parcelling and copying
 * recurse down that tree. Every Parcelable here writes its fields in a fixed sequence, and its
 * Parcel constructor reads them back in that same sequence, so both sides must change together.
 * The copy constructors build new nested objects rather than sharing them, and they substitute
 * default non-null objects where the source is null.
 */
package com.iqiyi.passportsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 用户信息，包括登录状态、区号、手机号、邮箱、账号、头像、
 * 登录返回内容及第三方绑定信息
 */
public class UserInfo implements Parcelable {
    /**
     * Only stored, returned, parcelled and copied. It is the first value written to a Parcel, so
     * the Parcel constructor must read it first.
     */
    private int dbDataVersion;
    /**
     * 用户区号
     */
    private String mLastAreaCode;
    /**
     * 用户手机号码
     */
    private String mLastUserPhoneNum;
    /**
     * 用户邮箱号
     */
    private String mLastUserEmail;
    /**
     * 账号
     */
    private String mLastUname;
    /**
     * 用户的头像地址
     */
    private String mLastIcon;
    /**
     * 登录鉴权信息
     */
    private String mAuth;
    /**
     * 用户登录状态
     */
    private USER_STATUS userStatus = USER_STATUS.LOGOUT;


    /**
     * 登录返回节点
     */
    private LoginResponse mLoginResponse;

    /**
     * The setter accepts any int, including negative values. The value passes through parcel and
     * copy unchanged.
     */
    private int currentDayDownloadCount;

    /**
     * Public and mutable, keyed by the bind uid string that the copy constructor iterates. It
     * starts empty, but a Parcel read assigns whatever readSerializable returns, which is null if
     * a caller had set the map to null before writing, so readers should not assume it is
     * non-null.
     */
    public HashMap<String, SNSBindInfo> mBindMap = new HashMap<>();


    /**
     * Rebuilds instances for the Parcel framework by delegating to UserInfo(Parcel), which reads
     * the fields in the order writeToParcel wrote them.
     */
    public static final Creator<UserInfo> CREATOR = new Creator() {
        public final Object createFromParcel(Parcel p) {
            return new UserInfo(p);
        }

        // Gives a UserInfo array of the requested size with every slot null.
        public final Object[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0, the value for a Parcel that carries no file descriptors; none of the fields
        // written here are descriptors.
        return 0;
    }

    /**
     * 获得用户区号
     *
     * @return String
     */
    public String getAreaCode() {
        return mLastAreaCode;
    }

    /**
     * 此方法已经废弃
     *
     * @return String
     */
    @Deprecated
    public String getAuth() {
        return mAuth;
    }

    /**
     * 从登录返回中获取cookie_qencry，没有时返回空串
     *
     * @return String
     */
    @Deprecated
    public String getAuthFromLoginResponse() {
        // Guards both levels. With no LoginResponse, or with cookie_qencry set to null, the result
        // is the empty string, so callers never get null. A response whose cookie_qencry is "abc"
        // yields "abc".
        return mLoginResponse != null && mLoginResponse.cookie_qencry != null ? mLoginResponse.cookie_qencry : "";
    }

    /**
     * 当天下载任务数
     */
    public int getCurrentDayDownloadCount() {
        return currentDayDownloadCount;
    }

    /**
     * 数据版本号
     */
    public int getDbDataVersion() {
        return dbDataVersion;
    }

    /**
     * 获取用户的头像
     *
     * @return String
     */
    public String getLastIcon() {
        return mLastIcon;
    }

    /**
     * 获取登录返回结果，参考{@link LoginResponse}
     */
    public LoginResponse getLoginResponse() {
        // Returns the held object itself, not a copy, so changes made through it affect this
        // UserInfo. It is null for a UserInfo built with the no-argument constructor.
        return mLoginResponse;
    }

    /**
     * 获取账号
     */
    public String getUserAccount() {
        return mLastUname;
    }

    /**
     * 获得用户邮箱号
     *
     * @return String
     */
    public String getUserEmail() {
        return mLastUserEmail;
    }

    /**
     * 获得用户手机号码
     *
     * @return String
     */
    public String getUserPhoneNum() {
        return mLastUserPhoneNum;
    }

    /**
     * 获取用户状态，参考{@link USER_STATUS}
     *
     * @return {@link UserInfo.USER_STATUS}
     */
    public USER_STATUS getUserStatus() {
        // Starts as LOGOUT, but it can be null after a Parcel round trip that carried a null
        // status. Handle null before switching on the result, because a switch on a null enum
        // throws NullPointerException.
        return userStatus;
    }

    /**
     * 设置区号
     *
     * @param areaCode 区号
     */
    public void setAreaCode(String areaCode) {
        mLastAreaCode = areaCode;
    }

    /**
     * 设置鉴权信息
     *
     * @param auth 鉴权信息
     */
    public void setAuth(String auth) {
        mAuth = auth;
    }

    /**
     * 设置当前下载任务数
     *
     * @param currentDayDownloadCount 任务数目
     */
    public void setCurrentDayDownloadCount(int currentDayDownloadCount) {
        // No range check. Any int is stored as given.
        this.currentDayDownloadCount = currentDayDownloadCount;
    }

    /**
     * 设置数据版本
     * @param dbDataVersion 版本号
     */
    public void setDbDataVersion(int dbDataVersion) {
        this.dbDataVersion = dbDataVersion;
    }

    public void setLastIcon(String lastIcon) {
        mLastIcon = lastIcon;
    }

    /**
     * 设置当前登录返回内容
     *
     * @param loginResponse 登录返回，参考{@link LoginResponse}
     */
    public void setLoginResponse(LoginResponse loginResponse) {
        // Stores the reference as given. Null is allowed and is written to a Parcel as a null
        // marker.
        mLoginResponse = loginResponse;
    }

    public void setUserAccount(String userAccount) {
        mLastUname = userAccount;
    }

    /**
     * 设置用户邮箱
     *
     * @param userEmail 用户邮箱地址
     */
    public void setUserEmail(String userEmail) {
        mLastUserEmail = userEmail;
    }


    /**
     * 设置手机号码
     *
     * @param mobilePhone 手机号码
     */
    public void setUserPhoneNum(String mobilePhone) {
        mLastUserPhoneNum = mobilePhone;
    }

    /**
     * 设置用户状态，参考{@link USER_STATUS}
     *
     * @param userStatus 状态
     */
    public void setUserStatus(USER_STATUS userStatus) {
        // Null is accepted. writeToParcel encodes it as -1 and the Parcel constructor restores it
        // as null.
        this.userStatus = userStatus;
    }

    @Override
    public String toString() {
        // Includes only the account name, status, login response and download count. Area code,
        // phone, email, icon, auth and the bind map do not appear in the text.
        return "UserInfo [mLastUname=" + mLastUname + ", userStatus=" + userStatus
                + ", mLoginResponse=" + mLoginResponse
                + ", currentDayDownloadCount=" + currentDayDownloadCount + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The writes below follow a fixed sequence that UserInfo(Parcel) reads back one for one.
        // Adding, removing or reordering a write without the matching read shifts every later
        // value onto the wrong field.
        dest.writeInt(dbDataVersion);
        dest.writeString(mLastAreaCode);
        dest.writeString(mLastUserPhoneNum);
        dest.writeString(mLastUserEmail);
        dest.writeString(mLastUname);
        dest.writeString(mLastIcon);
        dest.writeString(mAuth);
        // Encodes the status as its ordinal, with -1 standing for null; for example, LOGIN is
        // written as 1. The reader maps the number back through values(), so the enum's
        // declaration order is part of the parcel format.
        dest.writeInt(userStatus == null ? -1 : userStatus.ordinal());
        // Delegates to LoginResponse.writeToParcel. A null response is written as a null marker
        // and read back as null.
        dest.writeParcelable(mLoginResponse, flags);
        dest.writeInt(currentDayDownloadCount);
        // Uses Java serialization, so every key and value in the map must be serializable or the
        // write fails. A null map is written as null.
        dest.writeSerializable(mBindMap);
    }

    public UserInfo(Parcel in) {
        // Reads in exactly the order writeToParcel wrote. The field initializers for userStatus
        // and mBindMap run first and are then overwritten here.
        dbDataVersion = in.readInt();
        mLastAreaCode = in.readString();
        mLastUserPhoneNum = in.readString();
        mLastUserEmail = in.readString();
        mLastUname = in.readString();
        mLastIcon = in.readString();
        mAuth = in.readString();
        int k = in.readInt();
        // -1 restores null. Any other value indexes USER_STATUS.values(); for example, 2 gives
        // LOGOUT_FROMUSER. A number outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        userStatus = k == -1 ? null : USER_STATUS.values()[k];
        // Passes LoginResponse's class loader so that the nested Parcelable's class and CREATOR
        // can be found while reading.
        mLoginResponse = in.readParcelable(LoginResponse.class.getClassLoader());
        currentDayDownloadCount = in.readInt();
        // The cast is unchecked. Whatever serialized object was written is assigned, and a written
        // null comes back as null.
        mBindMap = (HashMap<String, SNSBindInfo>) in.readSerializable();
    }

    /**
     * Leaves every field at its initializer: LOGOUT status, an empty bind map, and null strings
     * and LoginResponse.
     */
    public UserInfo() {
    }

    /**
     * 复制{@link UserInfo}
     *
     * @param userInfo 需要复制的{@link UserInfo}
     */
    public UserInfo(UserInfo userInfo) {
        // A null source gives a LOGOUT instance holding an empty LoginResponse instead of a null
        // one. Otherwise each field is copied from the source.
        if (userInfo != null) {
            this.dbDataVersion = userInfo.dbDataVersion;
            this.mLastAreaCode = userInfo.mLastAreaCode;
            this.mLastUserPhoneNum = userInfo.mLastUserPhoneNum;
            this.mLastUserEmail = userInfo.mLastUserEmail;
            this.mLastUname = userInfo.mLastUname;
            this.mLastIcon = userInfo.mLastIcon;
            this.mAuth = userInfo.mAuth;
            this.userStatus = userInfo.userStatus;
            // Always builds a fresh LoginResponse. When the source has none, LoginResponse(null)
            // returns a default one, so the copy never holds a null response even when the
            // original does.
            this.mLoginResponse = new LoginResponse(userInfo.mLoginResponse);
            this.currentDayDownloadCount = userInfo.currentDayDownloadCount;
            // Each bind entry is rebuilt through SNSBindInfo's copy constructor into this object's
            // own map, so putting or removing entries on the copy leaves the source map untouched.
            // A null source map leaves the copy's map empty.
            if (userInfo.mBindMap != null) {
                for (String bindUid : userInfo.mBindMap.keySet()) {
                    this.mBindMap.put(bindUid, new SNSBindInfo(userInfo.mBindMap.get(bindUid)));
                }
            }
        } else {
            // Only the response is set here. Status and the bind map keep their field
            // initializers.
            this.setLoginResponse(new LoginResponse());
        }
    }


    /**
     * 用户状态
     */
    public enum USER_STATUS {
        /**
         * Ordinals run LOGOUT 0, LOGIN 1, LOGOUT_FROMUSER 2 and LOGOUT_LOGOUT 3, and these are the
         * numbers UserInfo parcels. Inserting or reordering constants changes which status each
         * number stands for.
         */
        LOGOUT,
        LOGIN,
        LOGOUT_FROMUSER,
        LOGOUT_LOGOUT
    }

    /**
     * 登录接口返回数据
     *
     * @see BaseVip
     */
    public static class LoginResponse implements Parcelable {
        /**
         * A response built with the no-argument constructor reports this value until it is
         * overwritten. LoginResponse(Parcel) and the copy constructor replace it with the source's
         * value.
         */
        public String code = "A00000";

        /**
         * Many string fields start as empty strings rather than null, so a default response yields
         * "" for them. After a Parcel round trip or a copy, they hold whatever the source had,
         * including null if a caller set null.
         */
        public String token = "";
        public String newdevice_phone = "";
        public String newdevice_area_code = "";
        public boolean newDeviceBindPhone = false;
        public boolean need_up_msg = false;
        public boolean recommend_qrcode = false;
        public String master_device = "";
        public String msg = "";
        public int isNeedCode;
        public int insecure_account;
        /**
         * Private and reached only through getUserId and setUserId. It is still parcelled and
         * copied like the public fields.
         */
        private String uid;
        public String uname;
        public String cookie_qencry = "";
        public Vip vip;
        public TennisVip tennisVip;
        public FunVip funVip;
        public SportVip sportVip;
        /**
         * Starts as an empty CopyOnWriteArrayList, whose iteration walks a snapshot, so the copy
         * constructor's loop does not fail if entries are added meanwhile. LoginResponse(Parcel)
         * depends on this list being non-null, because readTypedList fills the existing list.
         */
        public List<VipListBean> mVipList = new CopyOnWriteArrayList<>();
        public String loginState;
        public String phone;
        public String area_code;
        /**
         * Copied by the copy constructor but neither written to nor read from a Parcel, so a
         * parcelled response carries 0 here.
         */
        public int ugcLiveRecord = 0;
        public String icon;
        public String email;
        public String accountType = "0";
        public String privilege_content;
        public String choose_content;
        public String accept_notice;
        public String bind_type;
        public String birthday;
        public String level_info;
        public String self_intro;
        public String city;
        public String cover;
        public String province;
        public String personal_url;
        public String gender;
        public String edu;
        public String industry;
        public String signature;
        public String access_token;
        public String work;
        public String real_name;
        public String presentVipCode;
        public String presentVipMsg;
        public String activated;
        public int imgtype;
        public String ptid;
        public String agenttype;
        public String pendantInfo;
        public long jointime;
        // 是否降级
        public boolean isDegrade;
        public String sportAuthCookie;
        public String sportUid;
        public String extInfo;
        /**
         * Private, with a getter and setter. It is parcelled and copied in the sequence after
         * extInfo.
         */
        private String encUid;
        public String device_auth_uid;
        public String avatarInfoJson;
        /**
         * Private, with a getter and setter. It is parcelled between avatarInfoJson and hide.
         */
        private String xAuthCookie;
        /**
         * Last write and last read in the Parcel sequence, so a field added after it must be
         * appended on both sides.
         */
        public int  hide;



        /**
         * Used by readParcelable in UserInfo(Parcel) to rebuild a response through
         * LoginResponse(Parcel).
         */
        public static final Creator<LoginResponse> CREATOR = new Creator<LoginResponse>() {
            @Override
            public LoginResponse createFromParcel(Parcel in) {
                return new LoginResponse(in);
            }

            @Override
            public LoginResponse[] newArray(int size) {
                return new LoginResponse[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public String getEncUid() {
            return encUid;
        }

        /**
         * 获取用户ID
         * @return uid
         */
        public String getUserId() {
            return uid;
        }

        public String getXAuthCookie() {
            return xAuthCookie;
        }

        public void setEncUid(String encUid) {
            this.encUid = encUid;
        }

        public void setUserId(String userID) {
            this.uid = userID;
        }


        public void setXAuthCookie(String xAuthCookie) {
            this.xAuthCookie = xAuthCookie;
        }

        @Override
        public String toString() {
            // Prints identity, cookie, account type and the four VIP objects. Each VIP prints
            // through BaseVip.toString with its own type name as prefix, and a null VIP prints as
            // null.
            return "LoginResponse [uid=" + uid + ", uname=" + uname
                    + ", cookie_qencry=" + cookie_qencry
                    + ", vip=" + vip + ", accountType=" + accountType
                    + ", tennisVip=" + tennisVip + ", funVip=" + funVip + ", sportVip= " + sportVip + "]";
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes every field except ugcLiveRecord, in one fixed sequence that
            // LoginResponse(Parcel) mirrors read for read.
            dest.writeString(this.code);
            dest.writeString(this.token);
            dest.writeString(this.newdevice_phone);
            dest.writeString(this.newdevice_area_code);
            // Each of these booleans is written as a single byte, 1 for true and 0 for false, and
            // is read back as byte != 0.
            dest.writeByte(this.newDeviceBindPhone ? (byte) 1 : (byte) 0);
            dest.writeByte(this.need_up_msg ? (byte) 1 : (byte) 0);
            dest.writeByte(this.recommend_qrcode ? (byte) 1 : (byte) 0);
            dest.writeString(this.master_device);
            dest.writeString(this.msg);
            dest.writeInt(this.isNeedCode);
            dest.writeInt(this.insecure_account);
            dest.writeString(this.uid);
            dest.writeString(this.uname);
            dest.writeString(this.cookie_qencry);
            // Each VIP object is written as a nested Parcelable with flags 0, and a null one as a
            // null marker. The reader passes each class's own loader so that its CREATOR is found.
            dest.writeParcelable(this.vip, 0);
            dest.writeParcelable(this.tennisVip, 0);
            dest.writeParcelable(this.funVip, 0);
            dest.writeParcelable(this.sportVip, 0);
            // Writes the entry count followed by each bean's own writeToParcel output. A null list
            // is written as a count of -1.
            dest.writeTypedList(this.mVipList);
            dest.writeString(this.loginState);
            dest.writeString(this.phone);
            dest.writeString(this.area_code);
            dest.writeString(this.icon);
            dest.writeString(this.email);
            dest.writeString(this.accountType);
            dest.writeString(this.privilege_content);
            dest.writeString(this.choose_content);
            dest.writeString(this.accept_notice);
            dest.writeString(this.bind_type);
            dest.writeString(this.birthday);
            dest.writeString(this.level_info);
            dest.writeString(this.self_intro);
            dest.writeString(this.city);
            dest.writeString(this.cover);
            dest.writeString(this.province);
            dest.writeString(this.personal_url);
            dest.writeString(this.gender);
            dest.writeString(this.edu);
            dest.writeString(this.industry);
            dest.writeString(this.signature);
            dest.writeString(this.access_token);
            dest.writeString(this.work);
            dest.writeString(this.real_name);
            dest.writeString(this.presentVipCode);
            dest.writeString(this.presentVipMsg);
            dest.writeString(this.activated);
            dest.writeInt(this.imgtype);
            dest.writeString(this.ptid);
            dest.writeString(this.agenttype);
            dest.writeString(this.pendantInfo);
            dest.writeLong(this.jointime);
            dest.writeInt(this.isDegrade ? 1 : 0);
            dest.writeString(this.sportAuthCookie);
            dest.writeString(this.sportUid);
            dest.writeString(this.extInfo);
            dest.writeString(this.encUid);
            dest.writeString(this.device_auth_uid);
            dest.writeString(this.avatarInfoJson);
            dest.writeString(this.xAuthCookie);
            dest.writeInt(this.hide);
        }

        /**
         * Leaves every field at its initializer, so the VIP objects are null and the VIP list is
         * empty.
         */
        public LoginResponse() {
        }

        public LoginResponse(Parcel in) {
            // Reads fields in the exact order writeToParcel wrote them. Field initializers run
            // before this body, which is why mVipList already exists when readTypedList uses it.
            this.code = in.readString();
            this.token = in.readString();
            this.newdevice_phone = in.readString();
            this.newdevice_area_code = in.readString();
            this.newDeviceBindPhone = in.readByte() != 0;
            this.need_up_msg = in.readByte() != 0;
            this.recommend_qrcode = in.readByte() != 0;
            this.master_device = in.readString();
            this.msg = in.readString();
            this.isNeedCode = in.readInt();
            this.insecure_account = in.readInt();
            this.uid = in.readString();
            this.uname = in.readString();
            this.cookie_qencry = in.readString();
            this.vip = in.readParcelable(Vip.class.getClassLoader());
            this.tennisVip = in.readParcelable(TennisVip.class.getClassLoader());
            this.funVip = in.readParcelable(FunVip.class.getClassLoader());
            this.sportVip = in.readParcelable(SportVip.class.getClassLoader());
            // Reuses the list created by the field initializer and makes its contents match the
            // written entries, each built by VipListBean.CREATOR. A written null list leaves it
            // empty.
            in.readTypedList(mVipList, VipListBean.CREATOR);
            this.loginState = in.readString();
            this.phone = in.readString();
            this.area_code = in.readString();
            this.icon = in.readString();
            this.email = in.readString();
            this.accountType = in.readString();
            this.privilege_content = in.readString();
            this.choose_content = in.readString();
            this.accept_notice = in.readString();
            this.bind_type = in.readString();
            this.birthday = in.readString();
            this.level_info = in.readString();
            this.self_intro = in.readString();
            this.city = in.readString();
            this.cover = in.readString();
            this.province = in.readString();
            this.personal_url = in.readString();
            this.gender = in.readString();
            this.edu = in.readString();
            this.industry = in.readString();
            this.signature = in.readString();
            this.access_token = in.readString();
            this.work = in.readString();
            this.real_name = in.readString();
            this.presentVipCode = in.readString();
            this.presentVipMsg = in.readString();
            this.activated = in.readString();
            this.imgtype = in.readInt();
            this.ptid = in.readString();
            this.agenttype = in.readString();
            this.pendantInfo = in.readString();
            this.jointime = in.readLong();
            this.isDegrade = in.readByte() != 0;
            this.sportAuthCookie = in.readString();
            this.sportUid = in.readString();
            this.extInfo = in.readString();
            this.encUid = in.readString();
            this.device_auth_uid = in.readString();
            this.avatarInfoJson = in.readString();
            this.xAuthCookie=in.readString();
            this.hide = in.readInt();
        }

        /**
         * 复制一个loginResponse
         *
         * @param lR LoginResponse
         */
        public LoginResponse(LoginResponse lR) {
            // A null source leaves a default response, so the UserInfo copy constructor can pass
            // along a missing response without checking.
            if (lR == null) {
                return;
            }
            this.code = lR.code;
            this.token = lR.token;
            this.newdevice_phone = lR.newdevice_phone;
            this.newdevice_area_code = lR.newdevice_area_code;
            this.newDeviceBindPhone = lR.newDeviceBindPhone;
            this.need_up_msg = lR.need_up_msg;
            this.recommend_qrcode = lR.recommend_qrcode;
            this.master_device = lR.master_device;
            this.msg = lR.msg;
            this.isNeedCode = lR.isNeedCode;
            this.insecure_account = lR.insecure_account;
            this.uid = lR.uid;
            this.uname = lR.uname;
            this.cookie_qencry = lR.cookie_qencry;
            // Each VIP is rebuilt as a new object even when the source has none, so a copy always
            // has non-null vip, tennisVip, funVip and sportVip. Only the twelve fields from code
            // to autoRenew are carried over, so paidSign, yearExpire, superScript and
            // longestDeadline keep their defaults.
            Vip lR_vip = lR.vip;
            Vip v = new Vip();
            if (lR_vip != null) {
                v.code = lR_vip.code;
                v.msg = lR_vip.msg;
                v.level = lR_vip.level;
                v.status = lR_vip.status;
                v.pay_type = lR_vip.pay_type;
                v.name = lR_vip.name;
                v.v_type = lR_vip.v_type;
                v.type = lR_vip.type;
                v.deadline = lR_vip.deadline;
                v.channel = lR_vip.channel;
                v.surplus = lR_vip.surplus;
                v.autoRenew = lR_vip.autoRenew;
            }
            this.vip = v;
            // The source is read through its BaseVip type because only inherited fields are
            // copied. The same pattern repeats for funVip and sportVip.
            BaseVip lR_tennisVip = lR.tennisVip;
            TennisVip t = new TennisVip();
            if (lR_tennisVip != null) {
                t.code = lR_tennisVip.code;
                t.msg = lR_tennisVip.msg;
                t.level = lR_tennisVip.level;
                t.status = lR_tennisVip.status;
                t.pay_type = lR_tennisVip.pay_type;
                t.name = lR_tennisVip.name;
                t.v_type = lR_tennisVip.v_type;
                t.type = lR_tennisVip.type;
                t.deadline = lR_tennisVip.deadline;
                t.channel = lR_tennisVip.channel;
                t.surplus = lR_tennisVip.surplus;
                t.autoRenew = lR_tennisVip.autoRenew;
            }
            this.tennisVip = t;

            BaseVip lR_funVip = lR.funVip;
            FunVip f = new FunVip();
            if (lR_funVip != null) {
                f.code = lR_funVip.code;
                f.msg = lR_funVip.msg;
                f.level = lR_funVip.level;
                f.status = lR_funVip.status;
                f.pay_type = lR_funVip.pay_type;
                f.name = lR_funVip.name;
                f.v_type = lR_funVip.v_type;
                f.type = lR_funVip.type;
                f.deadline = lR_funVip.deadline;
                f.channel = lR_funVip.channel;
                f.surplus = lR_funVip.surplus;
                f.autoRenew = lR_funVip.autoRenew;
            }
            this.funVip = f;

            BaseVip lR_sportVip = lR.sportVip;
            SportVip s = new SportVip();
            if (lR_sportVip != null) {
                s.code = lR_sportVip.code;
                s.msg = lR_sportVip.msg;
                s.level = lR_sportVip.level;
                s.status = lR_sportVip.status;
                s.pay_type = lR_sportVip.pay_type;
                s.name = lR_sportVip.name;
                s.v_type = lR_sportVip.v_type;
                s.type = lR_sportVip.type;
                s.deadline = lR_sportVip.deadline;
                s.channel = lR_sportVip.channel;
                s.surplus = lR_sportVip.surplus;
                s.autoRenew = lR_sportVip.autoRenew;
            }
            this.sportVip = s;

            // Each bean is copied through VipListBean's copy constructor and appended to this
            // object's own list, so the two responses never share bean instances. A null entry
            // becomes an empty bean, and a null source list leaves the copy's list empty.
            if (lR.mVipList != null) {
                if (this.mVipList == null) {
                    this.mVipList = new CopyOnWriteArrayList<>();
                }
                for (VipListBean vipListBean : lR.mVipList) {
                    this.mVipList.add(new VipListBean(vipListBean));
                }
            }
            // The remaining fields are copied by value or reference, which is enough because
            // strings are immutable.
            this.loginState = lR.loginState;
            this.phone = lR.phone;
            this.area_code = lR.area_code;
            this.ugcLiveRecord = lR.ugcLiveRecord;
            this.icon = lR.icon;
            this.email = lR.email;
            this.accountType = lR.accountType;
            this.privilege_content = lR.privilege_content;
            this.choose_content = lR.choose_content;
            this.accept_notice = lR.accept_notice;
            this.bind_type = lR.bind_type;
            this.birthday = lR.birthday;
            this.level_info = lR.level_info;
            this.self_intro = lR.self_intro;
            this.city = lR.city;
            this.cover = lR.cover;
            this.province = lR.province;
            this.personal_url = lR.personal_url;
            this.gender = lR.gender;
            this.edu = lR.edu;
            this.industry = lR.industry;
            this.signature = lR.signature;
            this.access_token = lR.access_token;
            this.work = lR.work;
            this.real_name = lR.real_name;
            this.presentVipCode = lR.presentVipCode;
            this.presentVipMsg = lR.presentVipMsg;
            this.activated = lR.activated;
            this.imgtype = lR.imgtype;
            this.ptid = lR.ptid;
            this.agenttype = lR.agenttype;
            this.pendantInfo = lR.pendantInfo;
            this.jointime = lR.jointime;
            this.isDegrade = lR.isDegrade;
            this.sportAuthCookie = lR.sportAuthCookie;
            this.sportUid = lR.sportUid;
            this.extInfo = lR.extInfo;
            this.encUid = lR.encUid;
            this.device_auth_uid = lR.device_auth_uid;
            this.avatarInfoJson = lR.avatarInfoJson;
            this.xAuthCookie=lR.xAuthCookie;
            this.hide = lR.hide;
        }



    }


    /**
     * is used to get vip information.
     */
    public static class BaseVip {
        /**
         * Vip, FunVip, TennisVip and SportVip parcel the twelve fields from code to autoRenew, and
         * LoginResponse's copy constructor copies them. VipListBean parcels all of them except
         * name and channel.
         */
        public String code;
        public String msg;
        public String level;
        public String status;
        public String pay_type;
        public String name;
        public String v_type;
        public String type;
        public String deadline;
        public String channel;
        public String surplus;
        public String autoRenew;

        /**
         * These four are parcelled, copied and compared only by VipListBean. In the other VIP
         * classes they do not survive a Parcel round trip or a LoginResponse copy.
         */
        public String paidSign;
        public String yearExpire;
        public String superScript;
        public long longestDeadline;

        /**
         * Supplies the label that toString prints first. Each subclass overrides it, so a FunVip
         * prints as "FunVip [code=...".
         */
        public String getVipName() {
            return "BaseVip";
        }

        @NonNull
        @Override
        public String toString() {
            // Prints every field except surplus and superScript.
            return getVipName() + " [code=" + code + ", msg=" + msg + ", level=" + level + ", status="
                    + status + ", pay_type=" + pay_type + ", name=" + name
                    + ", v_type=" + v_type + ", type=" + type + ", deadline=" + deadline
                    + ", channel=" + channel + ", autoRenew=" + autoRenew + "，paidSign="+paidSign
                    + ", yearExpire="+yearExpire + ", longestDeadline="+longestDeadline + "]";
        }

    }

    /**
     * is used to get vip information.
     */
    public static class Vip extends com.iqiyi.passportsdk.model.UserInfo.BaseVip implements Parcelable {

        /**
         * All fields start null until a caller or LoginResponse's copy constructor fills them.
         */
        public Vip() {
        }

        // 与无参构造相同，参数未使用
        public Vip(int i) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String getVipName() {
            return "Vip";
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the twelve base fields with channel before surplus and autoRenew, and
            // Vip(Parcel) reads them in that same order. The other VIP classes put channel last,
            // so their parcel layouts differ from this one.
            dest.writeString(this.code);
            dest.writeString(this.msg);
            dest.writeString(this.level);
            dest.writeString(this.status);
            dest.writeString(this.pay_type);
            dest.writeString(this.name);
            dest.writeString(this.v_type);
            dest.writeString(this.type);
            dest.writeString(this.deadline);
            dest.writeString(this.channel);
            dest.writeString(this.surplus);
            dest.writeString(this.autoRenew);
        }

        /**
         * Protected and reached through CREATOR. It reads back exactly the sequence written above.
         */
        protected Vip(Parcel in) {
            this.code = in.readString();
            this.msg = in.readString();
            this.level = in.readString();
            this.status = in.readString();
            this.pay_type = in.readString();
            this.name = in.readString();
            this.v_type = in.readString();
            this.type = in.readString();
            this.deadline = in.readString();
            this.channel = in.readString();
            this.surplus = in.readString();
            this.autoRenew = in.readString();
        }

        /**
         * Lets LoginResponse(Parcel) rebuild its vip field through readParcelable.
         */
        public static final Creator<Vip> CREATOR = new Creator<Vip>() {
            @Override
            public Vip createFromParcel(Parcel source) {
                return new Vip(source);
            }

            @Override
            public Vip[] newArray(int size) {
                return new Vip[size];
            }
        };
    }

    /**
     * is used to get funVip information.
     */
    public static class FunVip extends BaseVip implements Parcelable {

        public FunVip() {
        }

        // 与无参构造相同，参数未使用
        public FunVip(int i) {
        }

        @Override
        public String getVipName() {
            // Makes toString output start with "FunVip".
            return "FunVip";
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes channel last, after surplus and autoRenew. FunVip(Parcel) reads in the same
            // order, so any change must be made in both.
            dest.writeString(this.code);
            dest.writeString(this.msg);
            dest.writeString(this.level);
            dest.writeString(this.status);
            dest.writeString(this.pay_type);
            dest.writeString(this.name);
            dest.writeString(this.v_type);
            dest.writeString(this.type);
            dest.writeString(this.deadline);
            dest.writeString(this.surplus);
            dest.writeString(this.autoRenew);
            dest.writeString(this.channel);
        }

        /**
         * Reads the twelve values in the order FunVip.writeToParcel wrote them. The four extra
         * BaseVip fields stay null or 0.
         */
        protected FunVip(Parcel in) {
            this.code = in.readString();
            this.msg = in.readString();
            this.level = in.readString();
            this.status = in.readString();
            this.pay_type = in.readString();
            this.name = in.readString();
            this.v_type = in.readString();
            this.type = in.readString();
            this.deadline = in.readString();
            this.surplus = in.readString();
            this.autoRenew = in.readString();
            this.channel = in.readString();
        }

        public static final Creator<FunVip> CREATOR = new Creator<FunVip>() {
            @Override
            public FunVip createFromParcel(Parcel source) {
                return new FunVip(source);
            }

            @Override
            public FunVip[] newArray(int size) {
                return new FunVip[size];
            }
        };
    }

    /**
     * is used to get tennisVip information.
     */
    public static class TennisVip extends BaseVip implements Parcelable {

        public TennisVip() {
        }

        // 与无参构造相同，参数未使用
        public TennisVip(int i) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String getVipName() {
            return "TennisVip";
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same layout as FunVip, with channel last. TennisVip(Parcel) must stay in step with
            // it.
            dest.writeString(this.code);
            dest.writeString(this.msg);
            dest.writeString(this.level);
            dest.writeString(this.status);
            dest.writeString(this.pay_type);
            dest.writeString(this.name);
            dest.writeString(this.v_type);
            dest.writeString(this.type);
            dest.writeString(this.deadline);
            dest.writeString(this.surplus);
            dest.writeString(this.autoRenew);
            dest.writeString(this.channel);
        }

        /**
         * Protected and reached through CREATOR, which LoginResponse(Parcel) uses for its
         * tennisVip field.
         */
        protected TennisVip(Parcel in) {
            this.code = in.readString();
            this.msg = in.readString();
            this.level = in.readString();
            this.status = in.readString();
            this.pay_type = in.readString();
            this.name = in.readString();
            this.v_type = in.readString();
            this.type = in.readString();
            this.deadline = in.readString();
            this.surplus = in.readString();
            this.autoRenew = in.readString();
            this.channel = in.readString();
        }

        public static final Creator<TennisVip> CREATOR = new Creator<TennisVip>() {
            @Override
            public TennisVip createFromParcel(Parcel source) {
                return new TennisVip(source);
            }

            @Override
            public TennisVip[] newArray(int size) {
                return new TennisVip[size];
            }
        };
    }

    /**
     * is used to get sportVip information.
     */
    public static class SportVip extends BaseVip implements Parcelable {

        public SportVip() {
        }

        // 与无参构造相同，参数未使用
        public SportVip(int i) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String getVipName() {
            return "SportVip";
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same layout as FunVip and TennisVip, with channel last. SportVip(Parcel) must stay
            // in step with it.
            dest.writeString(this.code);
            dest.writeString(this.msg);
            dest.writeString(this.level);
            dest.writeString(this.status);
            dest.writeString(this.pay_type);
            dest.writeString(this.name);
            dest.writeString(this.v_type);
            dest.writeString(this.type);
            dest.writeString(this.deadline);
            dest.writeString(this.surplus);
            dest.writeString(this.autoRenew);
            dest.writeString(this.channel);
        }

        /**
         * Reads the twelve values in the order written above. paidSign, yearExpire, superScript
         * and longestDeadline are not restored.
         */
        protected SportVip(Parcel in) {
            this.code = in.readString();
            this.msg = in.readString();
            this.level = in.readString();
            this.status = in.readString();
            this.pay_type = in.readString();
            this.name = in.readString();
            this.v_type = in.readString();
            this.type = in.readString();
            this.deadline = in.readString();
            this.surplus = in.readString();
            this.autoRenew = in.readString();
            this.channel = in.readString();
        }

        public static final Creator<SportVip> CREATOR = new Creator<SportVip>() {
            @Override
            public SportVip createFromParcel(Parcel source) {
                return new SportVip(source);
            }

            @Override
            public SportVip[] newArray(int size) {
                return new SportVip[size];
            }
        };
    }

    /**
     * Entry type for LoginResponse.mVipList. Unlike the other VIP classes, it parcels, copies and
     * compares the four extra BaseVip fields, and it has a copy constructor that LoginResponse's
     * copy uses.
     */
    public static class VipListBean extends BaseVip implements Parcelable {

        /**
         * Leaves every string null and longestDeadline at 0.
         */
        public VipListBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String getVipName() {
            return "VipListBean";
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes fourteen values, ending with longestDeadline as a long. name and channel are
            // not written, so they come back null after a round trip.
            dest.writeString(this.code);
            dest.writeString(this.msg);
            dest.writeString(this.level);
            dest.writeString(this.status);
            dest.writeString(this.pay_type);
            dest.writeString(this.v_type);
            dest.writeString(this.type);
            dest.writeString(this.deadline);
            dest.writeString(this.surplus);
            dest.writeString(this.autoRenew);
            dest.writeString(this.paidSign);
            dest.writeString(this.yearExpire);
            dest.writeString(this.superScript);
            dest.writeLong(this.longestDeadline);

        }

        /**
         * Public so that CREATOR can build entries for readTypedList. It reads in writeToParcel's
         * order.
         */
        public VipListBean(Parcel in) {
            this.code = in.readString();
            this.msg = in.readString();
            this.level = in.readString();
            this.status = in.readString();
            this.pay_type = in.readString();
            this.v_type = in.readString();
            this.type = in.readString();
            this.deadline = in.readString();
            this.surplus = in.readString();
            this.autoRenew = in.readString();
            this.paidSign = in.readString();
            this.yearExpire = in.readString();
            this.superScript = in.readString();
            this.longestDeadline = in.readLong();
        }

        /**
         * 按会员字段比较两个对象是否相等
         * @param obj 需要对比的对象
         * @return boolean
         */
        @Override
        public boolean equals(Object obj) {
            // Two beans match when autoRenew, level, paidSign, status, pay_type, v_type, type,
            // deadline, surplus, yearExpire, superScript and longestDeadline all match, with
            // Objects.equals treating null as equal to null. code, msg, name and channel are
            // ignored, so beans that differ only in msg compare equal.
            if(this == obj) {
                return true;
            }
            // instanceof is false for null, so equals(null) falls through to false.
            if(obj instanceof VipListBean){
                VipListBean bean = (VipListBean) obj;
                if(Objects.equals(this.autoRenew, bean.autoRenew)
                        && Objects.equals(this.level, bean.level)
                        && Objects.equals(this.paidSign, bean.paidSign)
                        && Objects.equals(this.status, bean.status)
                        && Objects.equals(this.pay_type, bean.pay_type)
                        && Objects.equals(this.v_type, bean.v_type)
                        && Objects.equals(this.type, bean.type)
                        && Objects.equals(this.deadline, bean.deadline)
                        && Objects.equals(this.surplus, bean.surplus)
                        && Objects.equals(this.yearExpire, bean.yearExpire)
                        && Objects.equals(this.superScript, bean.superScript)
                        && this.longestDeadline == bean.longestDeadline){
                    return true;
                }
            }
            return false;
        }

        /**
         * Used by readTypedList in LoginResponse(Parcel) to build each list entry.
         */
        public static final Creator<VipListBean> CREATOR = new Creator<VipListBean>() {
            @Override
            public VipListBean createFromParcel(Parcel source) {
                return new VipListBean(source);
            }

            @Override
            public VipListBean[] newArray(int size) {
                return new VipListBean[size];
            }
        };

        public VipListBean(VipListBean vipListBean) {
            // Copies all sixteen BaseVip fields, including name and channel, which the Parcel form
            // drops. A null source gives an empty bean.
            if(vipListBean == null){
                return;
            }
            this.code = vipListBean.code;
            this.msg = vipListBean.msg;
            this.level = vipListBean.level;
            this.status = vipListBean.status;
            this.pay_type = vipListBean.pay_type;
            this.name = vipListBean.name;
            this.v_type = vipListBean.v_type;
            this.type = vipListBean.type;
            this.deadline = vipListBean.deadline;
            this.channel = vipListBean.channel;
            this.surplus = vipListBean.surplus;
            this.autoRenew = vipListBean.autoRenew;
            this.paidSign = vipListBean.paidSign;
            this.yearExpire = vipListBean.yearExpire;
            this.superScript = vipListBean.superScript;
            this.longestDeadline = vipListBean.longestDeadline;
        }
    }

}
