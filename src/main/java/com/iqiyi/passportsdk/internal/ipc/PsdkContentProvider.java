/*
 * Publishes the current passport user's account and membership data to other processes as a
 * one-row cursor, and rebuilds a UserInfo from such a cursor on the reading side. query fills a
 * 62-slot row whose positions follow the columns array. cursorToUserInfo reads the same columns
 * back by name, so both sides depend on that array staying in step. Each membership tier's status
 * and surplus travel packed into one string column, written by the AppVersion pack methods and
 * read back by its parse methods. Insert, update, delete and getType change nothing and return
 * null or zero.
 */
package com.iqiyi.passportsdk.internal.ipc;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.Nullable;

import app.passport.util.PassportManager;

import com.iqiyi.passportsdk.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import passport.module.PassportUtils;

import vip.AppVersion;

public class PsdkContentProvider extends ContentProvider {
    /**
     * Column names in row order. The index after each name is the values[] slot that query writes,
     * so adding, removing or reordering a name means shifting those slots and the 62-element array
     * size together.
     */
    public static final String[] columns = new String[]{
            "id",//0
            "userAccount",//1
            "userPwd",//2
            "currentDayDownloadCount",//3
            "uid",//4
            "uname",//5
            "cookie_qencry",//6
            "deadline",//7
            "is_login",//8
            "update_time",//9
            "icon",//10
            "vip_code",//11
            "vip_type",//12
            "type",//13
            "vipstatus",//14
            "surplus",//15
            "etc1",//16
            "etc2",//17
            "phone",//18
            "activated",//19
            "mLastAreaCode",//20
            "mLastIcon",//21
            "vip_level",//22
            "bind_type",//23
            "birthday",//24
            "accountType",//25
            "city",//26
            "email",//27
            "gender",//28
            "province",//29
            "self_intro",//30
            "area_code",//31
            "tennis_vip_type",//32
            "tennis_type",//33
            "tennis_vip_status",//34
            "tennis_surplus",//35
            "tennis_vip_level",//36
            "tennis_vip_autoRenew",//37
            "tennis_vip_deadline",//38
            "tennis_vip_code",//39
            "tennisPwd",//40
            "fun_vip_type",//41
            "fun_type",//42
            "fun_vip_status",//43
            "fun_surplus",//44
            "fun_vip_level",//45
            "fun_vip_autoRenew",//46
            "fun_vip_deadline",//47
            "fun_vip_code",//48
            "funPwd",//49
            "sport_vip_type",//50
            "sport_type",//51
            "sport_vip_status",//52
            "sport_surplus",//53
            "sport_vip_level",//54
            "sport_vip_autoRenew",//55
            "sport_vip_deadline",//56
            "sport_vip_code",//57
            "sportsPwd",//58
            "new_vip_list",//59
            "user_ptid",//60
            "user_agenttype"//61
    };
    /**
     * One instance per provider, shared by every query call. It renders the build time of the row
     * as year-month-day and 24-hour hour:minute:second.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public PsdkContentProvider() {
    }

    @Override
    public final boolean onCreate() {
        // Nothing is prepared here; passport initialisation waits until the first query.
        return false;
    }

    @Nullable
    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = null;
        try {
            cursor = new MatrixCursor(columns);
            // Passport setup is lazy. If the module is not ready, one init attempt is made. If it
            // is still not ready, the caller gets the column header with zero rows instead of an
            // exception.
            if (!PassportUtils.initDone) {
                PassportUtils.init();
                if (!PassportUtils.initDone) {
                    Log.e("PB--->", "no passport module");
                    return cursor;
                }
            }
            // The result is dereferenced without a check, so getCurrentUser must return a UserInfo
            // object even when nobody is logged in.
            UserInfo userInfo = PassportManager.getCurrentUser();
            UserInfo.LoginResponse loginResponse = userInfo.getLoginResponse();
            // There is one slot per column. Slots never assigned stay null. With no login
            // response, only id, account, packed status, download count, phone, area code, last
            // icon, email, is_login and update_time get values.
            Object values[] = new Object[62];
            // The id is a constant because the cursor carries a single row.
            values[0] = 1;
            values[1] = userInfo.getUserAccount();
            // the *Pwd columns carry the packed vip status and surplus
            values[2] = AppVersion.packVipStatus(userInfo);
            values[3] = userInfo.getCurrentDayDownloadCount();
            values[20] = userInfo.getAreaCode();
            values[21] = userInfo.getLastIcon();
            // Phone and email come from UserInfo first as a fallback. When a login response
            // exists, its phone and email below overwrite these slots.
            values[18] = userInfo.getUserPhoneNum();
            values[27] = userInfo.getUserEmail();
            // Every field from the server login response depends on this block, including uid,
            // cookie, profile fields and all membership tiers.
            if (loginResponse != null) {
                values[4] = loginResponse.getUserId();
                values[5] = loginResponse.uname;
                values[6] = loginResponse.cookie_qencry;
                values[10] = loginResponse.icon;
                values[18] = loginResponse.phone;
                values[31] = loginResponse.area_code;
                values[19] = loginResponse.activated;
                values[23] = loginResponse.bind_type;
                values[24] = loginResponse.birthday;
                values[25] = loginResponse.accountType;
                values[26] = loginResponse.city;
                values[27] = loginResponse.email;
                values[28] = loginResponse.gender;
                values[29] = loginResponse.province;
                values[30] = loginResponse.self_intro;

                // Each tier fills its columns only when that tier object exists. Otherwise those
                // columns stay null, and cursorToUserInfo reads them back as null strings.
                UserInfo.BaseVip vip = loginResponse.vip;
                if (vip != null) {
                    values[7] = vip.deadline;
                    values[11] = vip.code;
                    values[12] = vip.v_type;
                    values[13] = vip.type;
                    values[22] = vip.level;
                }

                UserInfo.BaseVip tennisVip = loginResponse.tennisVip;
                if (tennisVip != null) {
                    values[32] = tennisVip.v_type;
                    values[33] = tennisVip.type;
                    values[36] = tennisVip.level;
                    values[37] = tennisVip.autoRenew;
                    values[38] = tennisVip.deadline;
                    values[39] = tennisVip.code;
                    // The packed tennis status and surplus go into the tennisPwd column, which
                    // cursorToUserInfo decodes for the tennis tier.
                    values[40] = AppVersion.packTennisVipStatus(userInfo);
                }

                UserInfo.BaseVip funVip = loginResponse.funVip;
                if (funVip != null) {
                    values[41] = funVip.v_type;
                    values[42] = funVip.type;
                    values[45] = funVip.level;
                    values[46] = funVip.autoRenew;
                    values[47] = funVip.deadline;
                    values[48] = funVip.code;
                    values[49] = AppVersion.packFunVipStatus(userInfo);
                }

                UserInfo.BaseVip sportVip = loginResponse.sportVip;
                if (sportVip != null) {
                    values[50] = sportVip.v_type;
                    values[51] = sportVip.type;
                    values[54] = sportVip.level;
                    values[55] = sportVip.autoRenew;
                    values[56] = sportVip.deadline;
                    values[57] = sportVip.code;
                    values[58] = AppVersion.packSportVipStatus(userInfo);
                }
                // A cursor cell cannot hold a list, so the list is flattened to a string here and
                // rebuilt with AppVersion.parseVipList on the reading side.
                values[59] = AppVersion.serializeVipList(loginResponse.mVipList);
                values[60] = loginResponse.ptid;
                values[61] = loginResponse.agenttype;
            }
            // The login state is sent as the enum ordinal. cursorToUserInfo maps it back through
            // USER_STATUS.values(), so both processes need the same constant order; reordering the
            // enum changes the meaning of stored values.
            values[8] = userInfo.getUserStatus().ordinal();
            // This stamps when the row was built, not when the user data last changed.
            values[9] = dateFormat.format(new Date());
            cursor.addRow(values);
            return cursor;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Nullable
    @Override
    public final String getType(Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Reads the row the cursor currently points at, so the caller must first move it onto a row,
     * for example with moveToFirst. Columns are looked up by name, so their order in the cursor
     * does not matter, but every name in columns must be present. Unlike query, this always
     * creates the login response and all four tier objects, so absent data shows up as null fields
     * rather than null objects.
     */
    public static UserInfo cursorToUserInfo(Cursor cursor) {
        UserInfo userInfo = new UserInfo();
        UserInfo.LoginResponse loginResponse = new UserInfo.LoginResponse();
        userInfo.setLoginResponse(loginResponse);
        // The auth token is the cookie_qencry column, the same value later stored in
        // loginResponse.cookie_qencry.
        userInfo.setAuth(cursor.getString(cursor.getColumnIndex(columns[6])));

        userInfo.setAreaCode(cursor.getString(cursor.getColumnIndex(columns[20])));
        userInfo.setUserPhoneNum(cursor.getString(cursor.getColumnIndex(columns[18])));
        userInfo.setUserEmail(cursor.getString(cursor.getColumnIndex(columns[27])));
        userInfo.setLastIcon(cursor.getString(cursor.getColumnIndex(columns[21])));

        userInfo.setUserAccount(cursor.getString(cursor.getColumnIndex(columns[1])));
        userInfo.setCurrentDayDownloadCount(cursor.getInt(cursor.getColumnIndex(columns[3])));
        // The ordinal written by query picks the enum constant. A number outside the enum's range
        // makes the array access throw ArrayIndexOutOfBoundsException.
        userInfo.setUserStatus(UserInfo.USER_STATUS.values()[cursor.getInt(cursor.getColumnIndex(columns[8]))]);

        loginResponse.setUserId(cursor.getString(cursor.getColumnIndex(columns[4])));
        loginResponse.uname = cursor.getString(cursor.getColumnIndex(columns[5]));
        loginResponse.cookie_qencry = cursor.getString(cursor.getColumnIndex(columns[6]));
        loginResponse.icon = cursor.getString(cursor.getColumnIndex(columns[10]));
        loginResponse.phone = cursor.getString(cursor.getColumnIndex(columns[18]));
        loginResponse.area_code = cursor.getString(cursor.getColumnIndex(columns[31]));
        loginResponse.activated = cursor.getString(cursor.getColumnIndex(columns[19]));
        loginResponse.bind_type = cursor.getString(cursor.getColumnIndex(columns[23]));
        loginResponse.birthday = cursor.getString(cursor.getColumnIndex(columns[24]));
        loginResponse.accountType = cursor.getString(cursor.getColumnIndex(columns[25]));
        loginResponse.city = cursor.getString(cursor.getColumnIndex(columns[26]));
        loginResponse.email = cursor.getString(cursor.getColumnIndex(columns[27]));
        loginResponse.gender = cursor.getString(cursor.getColumnIndex(columns[28]));
        loginResponse.province = cursor.getString(cursor.getColumnIndex(columns[29]));
        loginResponse.self_intro = cursor.getString(cursor.getColumnIndex(columns[30]));
        loginResponse.vip = new UserInfo.Vip();
        loginResponse.vip.deadline = cursor.getString(cursor.getColumnIndex(columns[7]));
        loginResponse.vip.code = cursor.getString(cursor.getColumnIndex(columns[11]));
        loginResponse.vip.v_type = cursor.getString(cursor.getColumnIndex(columns[12]));
        loginResponse.vip.type = cursor.getString(cursor.getColumnIndex(columns[13]));
        // Status and surplus are both decoded from the userPwd column, which holds the string
        // produced by AppVersion.packVipStatus.
        loginResponse.vip.status = AppVersion.parseStatus(cursor.getString(cursor.getColumnIndex(columns[2])));
        loginResponse.vip.surplus = AppVersion.parseSurplus(cursor.getString(cursor.getColumnIndex(columns[2])));
        loginResponse.vip.level = cursor.getString(cursor.getColumnIndex(columns[22]));
        loginResponse.tennisVip = new UserInfo.TennisVip();
        loginResponse.tennisVip.v_type = cursor.getString(cursor.getColumnIndex(columns[32]));
        loginResponse.tennisVip.type = cursor.getString(cursor.getColumnIndex(columns[33]));
        // The tennis tier is decoded from the tennisPwd column, written by packTennisVipStatus.
        loginResponse.tennisVip.status = AppVersion.parseStatus(cursor.getString(cursor.getColumnIndex(columns[40])));
        loginResponse.tennisVip.surplus = AppVersion.parseStatus(cursor.getString(cursor.getColumnIndex(columns[40])));
        loginResponse.tennisVip.level = cursor.getString(cursor.getColumnIndex(columns[36]));
        loginResponse.tennisVip.autoRenew = cursor.getString(cursor.getColumnIndex(columns[37]));
        loginResponse.tennisVip.deadline = cursor.getString(cursor.getColumnIndex(columns[38]));
        loginResponse.tennisVip.code = cursor.getString(cursor.getColumnIndex(columns[39]));

        loginResponse.funVip = new UserInfo.FunVip();
        loginResponse.funVip.v_type = cursor.getString(cursor.getColumnIndex(columns[41]));
        loginResponse.funVip.type = cursor.getString(cursor.getColumnIndex(columns[42]));
        // The fun tier is decoded from the funPwd column, written by packFunVipStatus.
        loginResponse.funVip.status = AppVersion.parseStatus(cursor.getString(cursor.getColumnIndex(columns[49])));
        loginResponse.funVip.surplus = AppVersion.parseStatus(cursor.getString(cursor.getColumnIndex(columns[49])));
        loginResponse.funVip.level = cursor.getString(cursor.getColumnIndex(columns[45]));
        loginResponse.funVip.autoRenew = cursor.getString(cursor.getColumnIndex(columns[46]));
        loginResponse.funVip.deadline = cursor.getString(cursor.getColumnIndex(columns[47]));
        loginResponse.funVip.code = cursor.getString(cursor.getColumnIndex(columns[48]));

        loginResponse.sportVip = new UserInfo.SportVip();
        loginResponse.sportVip.v_type = cursor.getString(cursor.getColumnIndex(columns[50]));
        loginResponse.sportVip.type = cursor.getString(cursor.getColumnIndex(columns[51]));
        // The sport tier is decoded from the sportsPwd column, written by packSportVipStatus.
        loginResponse.sportVip.status = AppVersion.parseStatus(cursor.getString(cursor.getColumnIndex(columns[58])));
        loginResponse.sportVip.surplus = AppVersion.parseStatus(cursor.getString(cursor.getColumnIndex(columns[58])));
        loginResponse.sportVip.level = cursor.getString(cursor.getColumnIndex(columns[54]));
        loginResponse.sportVip.autoRenew = cursor.getString(cursor.getColumnIndex(columns[55]));
        loginResponse.sportVip.deadline = cursor.getString(cursor.getColumnIndex(columns[56]));
        loginResponse.sportVip.code = cursor.getString(cursor.getColumnIndex(columns[57]));

        // This rebuilds the list from the string that AppVersion.serializeVipList produced in
        // query.
        loginResponse.mVipList = AppVersion.parseVipList(cursor.getString(cursor.getColumnIndex(columns[59])));
        loginResponse.ptid = cursor.getString(cursor.getColumnIndex(columns[60]));
        loginResponse.agenttype = cursor.getString(cursor.getColumnIndex(columns[61]));

        return userInfo;
    }
}
