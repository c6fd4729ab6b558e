/*
 * Describes a category by a numeric _id, a string id mCategoryId, a name, leaf category ids, a
 * sort value and a page number. The two setCategoryId overloads rewrite the comma-separated tail
 * of mCategoryId. They use pattern to find the first segment that starts with a comma, then
 * replace it or append to the id. toStringArray packs the id, sort and page, in that order, for
 * callers. The constructors differ in how _id is set and in whether the incoming id is changed.
 */
package org.velreren.android.corejar.model;

import app.math.DataChecks;

import com.velreren.baselib.utils.NumberUtils;

import debug.DebugLog;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Deprecated
public class Category implements Serializable {

    public static final int CATEGORY_INDEX_BILLBOARD = 8192;

    public static final int CATEGORY_INDEX_WHOLE_MOVIE = 8191;
    public static final int CATEGORY_INDEX_VIPHOME = 94;

    // 超清
    public final static int CATEGORY_INDEX_SUPERHD = -2;
    public static final int CATEGORY_INDEX_QIYI = 102;

    // 应用推荐分类
    public static final int CATEGORY_INDEX_APP_RECOMMEND = -102;

    public static final int CATEGORY_INDEX_GAME_HOME_PAGE = -101;
    public static final int CATEGORY_INDEX_FILM_NEWS = 8202; // 资讯影视
    public static final int CATEGORY_INDEX_TICKET = -100;
    public static final int CATEGORY_INDEX_MOIVE = 1;
    public static final int CATEGORY_INDEX_TV = 2;
    public static final int CATEGORY_INDEX_TRAILERS = 10;
    public static final int CATEGORY_INDEX_ENT = 7;
    public static final int CATEGORY_INDEX_DOCUMENTARY = 3;
    public static final int CATEGORY_INDEX_VARIETY = 6;
    public static final int CATEGORY_INDEX_EDUCATION = 12;
    public static final int CATEGORY_INDEX_GAME = 8;
    public static final int CATEGORY_INDEX_COMIC = 4;
    public static final int CATEGORY_INDEX_VR = 1027;
    public static final int CATEGORY_INDEX_MUSIC = 5;
    public static final int CATEGORY_INDEX_NEW = 4998;// 新闻
    public static final int CATEGORY_INDEX_OTHER = 97;
    public static final int CATEGORY_INDEX_TEST = 99;
    public static final int CATEGORY_INDEX_ID = 0;
    public static final int CATEGORY_INDEX_AD = 20; // 广告
    public static final int CATEGORY_INDEX_3D = 10;
    public static final int CATEGORY_INDEX_DOLBY = 1015;
    public static final int CATEGORY_INDEX_PICSUU = 1012;
    public static final int CATEGORY_INDEX_BOTTOM_TIPS_ID = 1001;
    public static final int CATEGORY_INDEX_SUBSCRIBE = 1024;
    public static final int CATEGORY_INDEX_BIG_HEAD = 1025;
    public static final int CATEGORY_INDEX_GPS = 1023;

    public static final int CATEGORY_INDEX_GUESS = 8194;// 猜你喜欢
    public static final int CATEGORY_INDEX_HOT_SPOT = 8193;// 热点
    public static final int CATEGORY_INDEX_LOVE = 8195;// 爱情
    public static final int CATEGORY_INDEX_HOTSPOT = 8196;// 热点
    public static final int CATEGORY_INDEX_READ = 8204;

    public static final int CATEGORY_INDEX_LIVE = 1017;

    /**
     * Matches a comma followed by one or more letters, digits, spaces, '~', '-' or '|'. A comma is
     * not in the class, so a match stops at the next comma. In "1,5,6", find() returns ",5".
     */
    protected Pattern pattern = Pattern.compile(",[0-9a-zA-Z| |\\~|\\-]+");

    public static final int CATEGORY_INDEX_1080P = 1014;

    /**
     * Numeric id. The two-argument constructor parses it from mCategoryId; the other constructors
     * take it from catPid.
     */
    public int _id;

    public String mCategoryId;

    public String mCategoryName;

    // 生活
    public static final int CATEGORY_INDEX_LIFE = 21;
    public static final int CATEGORY_INDEX_FUNNY = 22;
    // 经济
    public static final int CATEGORY_INDEX_ECONOMIC = 24;
    // 资讯
    public static final int CATEGORY_INDEX_INFORMATION = 25;
    public static final int CATEGORY_INDEX_CAR = 26;
    // 原创视频频道
    public static final int CATEGORY_INDEX_ORIGINAL = 27;
    public static final int CATEGORY_INDEX_WAR = 28;
    public static final int CATEGORY_INDEX_INFANT = 29;
    public static final int CATEGORY_INDEX_TECHNOLOGY = 30;
    public static final int CATEGORY_INDEX_TALK_SHOW = 31;
    public static final int CATEGORY_INDEX_HEALTHY = 32;
    public static final int CATEGORY_INDEX_WELFARE = 33;

    public static final int CATEGORY_INDEX_CHILD = 15;
    public static final int CATEGORY_INDEX_FASHION = 13;
    public static final int CATEGORY_INDEX_FASHION_VARIETY = 14;
    public static final int CATEGORY_INDEX_MICROFILM = 16;// 短剧
    public static final int CATEGORY_INDEX_SPORTS = 17;// 体育
    public static final int CATEGORY_INDEX_OLYMPUS = 18;// 奥运
    public static final int CATEGORY_INDEX_OPENCOURSES = 11;
    public static final int CATEGORY_INDEX_TRAVEL = 9;
    public String mLeafCategories;
    @Deprecated
    public String mSort;

    public String mPageNo;

    /**
     * catId must be non-null, because setCategoryId passes it to pattern.matcher. The
     * setCategoryId(0) call strips the first ",segment" before _id is parsed. Example: "1,5"
     * becomes "1" and _id becomes 1. The parse uses NumberUtils.parseIntOrDefault with -1 as the
     * default.
     */
    public Category(String catId, String catName) {
        mLeafCategories = "";
        mSort = "0";
        mPageNo = "1";
        this.mCategoryId = catId;
        this.mCategoryName = catName;
        setCategoryId(0);
        _id = NumberUtils.parseIntOrDefault(-1, mCategoryId);
    }

    /**
     * Keeps catId exactly as given, with no suffix stripping, and takes _id from catPid without
     * parsing.
     */
    public Category(String catId, String catName, int catPid) {
        mLeafCategories = "";
        mSort = "0";
        mPageNo = "1";
        this.mCategoryId = catId;
        this.mCategoryName = catName;
        _id = catPid;
    }

    /**
     * Same as the three-argument constructor, but stores leafCategoryIds instead of "".
     */
    public Category(String catId, String catName, int catPid,
            String leafCategoryIds) {
        mSort = "0";
        mPageNo = "1";
        this.mCategoryId = catId;
        this.mCategoryName = catName;
        _id = catPid;
        this.mLeafCategories = leafCategoryIds;
    }

    // replaces the ",id" suffix of mCategoryId if present, otherwise appends it
    public void setCategoryId(int subLevelId) {
        // String.replace substitutes every literal occurrence of the matched text, not only the
        // first match. Examples: "1,5" with 7 becomes "1,7", "1,5" with 0 becomes "1", and "1"
        // with 7 becomes "1,7".
        Matcher m = pattern.matcher(mCategoryId);
        if (m.find()) {
            mCategoryId = mCategoryId.replace(m.group(),
                    subLevelId != 0 ? "," + subLevelId : "");
        } else {
            mCategoryId = mCategoryId
                    + (subLevelId != 0 ? "," + subLevelId : "");
        }
    }

    public void setCategoryId(String[] subCategoryIdArray) {
        // Leaves mCategoryId unchanged when DataChecks.isArrayShort reports the array as short
        // against the minimum of 1.
        if (DataChecks.isArrayShort(subCategoryIdArray, 1)) {
            return;
        }
        DebugLog.infoArgs("dragon", "setCategoryId start 1 this.mCategoryId : ",
                mCategoryId);
        String addedCategory = "";
        // Builds ",a,b" from the array {"a","b"}. Elements are appended as given and are not
        // checked against pattern; a null element adds ",null".
        for (String id : subCategoryIdArray) {
            addedCategory += ("," + id);
            DebugLog.infoArgs("dragon", "setCategoryId id : ", id);
        }
        Matcher m = pattern.matcher(mCategoryId);
        // Only the first matched segment is replaced. Example: "1,5" with {"7","8"} gives "1,7,8".
        // A later setCategoryId(9) then matches only ",7", so the result is "1,9,8".
        if (m.find()) {
            mCategoryId = mCategoryId.replace(m.group(), addedCategory);
        } else {
            mCategoryId = mCategoryId + addedCategory;
        }
        DebugLog.infoArgs("dragon", "setCategoryId end 1 this.mCategoryId : ",
                mCategoryId);
    }

    /**
     * Returns this so it can be chained with setSort.
     */
    public Category setPageNo(String pageNo) {
        this.mPageNo = pageNo;
        return this;
    }

    public Category setSort(String sort) {
        this.mSort = sort;
        return this;
    }

    public String[] toStringArray() {
        // Creates a new array on each call. Index 0 is the id, 1 is the sort and 2 is the page;
        // callers rely on this order.
        String[] result = { mCategoryId, mSort, mPageNo };
        return result;
    }

    @Override
    public String toString() {
        return new StringBuffer().append("id::").append(_id)
                .append(", mCategoryId::").append(mCategoryId)
                .append(", name::").append(mCategoryName).toString();
    }
}
