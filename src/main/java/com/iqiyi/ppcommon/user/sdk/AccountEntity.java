/*
 * Holds one account's data as plain fields behind getters and setters, with no logic or checks of
 * its own. It is filled in one of two ways: the empty constructor followed by setters, or the
 * nine-value constructor that copies a roster row's uid, email, nickname, pinyin, description,
 * gender, avatar, tag and vip flag. Fields typed Integer, Long or Boolean can hold null, and their
 * getters return that null as is. The int, long and boolean fields default to 0 or false instead.
 */
package com.iqiyi.ppcommon.user.sdk;

import java.util.ArrayList;

/**
 * An account as the chat and community pages know it: id, name, avatar, identity, vip and
 * profile data, and how the user keeps its conversation (top, ignored, blacklisted).
 * Values the server or the database did not give stay null.
 */
public class AccountEntity {

    /**
     * uid is a long with no null state; an entity made by the empty constructor has uid 0 until
     * setUid runs.
     */
    private long uid;
    private String nickname;
    private String avatarUrl;
    /**
     * identity, loginType, report, userCircleType and isVip are Integer and stay null until set,
     * while gender and identityType read 0.
     */
    private Integer identity;
    private int gender;
    private int identityType;
    private Long topClickTime;
    /**
     * msgTop, msgIgnore and blackName are Boolean, so isMsgTop, isMsgIgnore and isBlackName can
     * return null; unboxing that result into a boolean throws NullPointerException.
     */
    private Boolean msgTop;
    private Integer loginType;
    private String location;
    private String city;
    private String birthday;
    private Integer report;
    private String identityIcon;
    private Long userCircleId;
    private Integer userCircleType;
    /**
     * uTags is a raw ArrayList, so any element type can be stored; only setuTags touches it here.
     */
    private ArrayList uTags;
    private Boolean msgIgnore;
    /**
     * email has no setter; only the nine-value constructor fills it.
     */
    private String email;
    private String description;
    private String tag;
    private Integer isVip;
    private Boolean blackName;
    private String pinyin;
    private String identityDesc;
    private String likeCount;
    private int realVip;
    private int vipLevel;
    private int genderModify;
    private int wallSize;
    private int fansCount;
    private int paoPaoSize;
    private int isJoinedCircle;
    private int followCount;
    private int beautyParameter;
    private String userGuidePublishContent;
    private String userGuideShortVideoContent;
    private int userGuideRule;
    private int kolIdentity;
    private boolean lanbeLia;

    public AccountEntity() {
    }

    /** A roster row as the IM database stores it (RosterDao.fromCursor). */
    public AccountEntity(long uid, String email, String nickname, String pinyin, String description, int gender,
                         String avatarUrl, String tag, int isVip) {
        // Fields that are not in the row keep their defaults: null for the wrapper and object
        // fields, 0 or false for the rest.
        this.uid = uid;
        this.email = email;
        this.nickname = nickname;
        this.pinyin = pinyin;
        this.description = description;
        this.gender = gender;
        this.avatarUrl = avatarUrl;
        this.tag = tag;
        // The int isVip is boxed into the Integer field, so an entity built from a roster row
        // never has a null isVip.
        this.isVip = isVip;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public Integer getIdentity() {
        return identity;
    }

    public void setIdentity(Integer identity) {
        this.identity = identity;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getIdentityType() {
        return identityType;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    public Long getTopClickTime() {
        return topClickTime;
    }

    public void setTopClickTime(Long topClickTime) {
        this.topClickTime = topClickTime;
    }

    public Boolean isMsgTop() {
        return msgTop;
    }

    public void setMsgTop(Boolean msgTop) {
        this.msgTop = msgTop;
    }

    public Integer getLoginType() {
        return loginType;
    }

    public void setLoginType(Integer loginType) {
        this.loginType = loginType;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Integer getReport() {
        return report;
    }

    public void setReport(Integer report) {
        this.report = report;
    }

    public String getIdentityIcon() {
        return identityIcon;
    }

    public void setIdentityIcon(String identityIcon) {
        this.identityIcon = identityIcon;
    }

    public Long getUserCircleId() {
        return userCircleId;
    }

    public void setUserCircleId(Long userCircleId) {
        this.userCircleId = userCircleId;
    }

    public Integer getUserCircleType() {
        return userCircleType;
    }

    public void setUserCircleType(Integer userCircleType) {
        this.userCircleType = userCircleType;
    }

    /**
     * Stores the list it is given, not a copy, so later changes to that list show in this entity.
     */
    public void setuTags(ArrayList uTags) {
        this.uTags = uTags;
    }

    public Boolean isMsgIgnore() {
        return msgIgnore;
    }

    public void setMsgIgnore(Boolean msgIgnore) {
        this.msgIgnore = msgIgnore;
    }

    public String getEmail() {
        return email;
    }

    public String getDescription() {
        return description;
    }

    /**
     * setDesc is the setter for description, which getDescription reads; there is no
     * setDescription.
     */
    public void setDesc(String description) {
        this.description = description;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Integer getIsVip() {
        return isVip;
    }

    public void setIsVip(Integer isVip) {
        this.isVip = isVip;
    }

    public Boolean isBlackName() {
        return blackName;
    }

    public void setBlackName(Boolean blackName) {
        this.blackName = blackName;
    }

    /**
     * pinyin comes only from the roster constructor or setPinyin; nothing here derives it from the
     * nickname.
     */
    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getIdentityDesc() {
        return identityDesc;
    }

    public void setIdentityDesc(String identityDesc) {
        this.identityDesc = identityDesc;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setRealVip(int realVip) {
        this.realVip = realVip;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setGenderModify(int genderModify) {
        this.genderModify = genderModify;
    }

    public void setWallSize(int wallSize) {
        this.wallSize = wallSize;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setPaoPaoSize(int paoPaoSize) {
        this.paoPaoSize = paoPaoSize;
    }

    public void setIsJoinedCircle(int isJoinedCircle) {
        this.isJoinedCircle = isJoinedCircle;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public void setBeautyParameter(int beautyParameter) {
        this.beautyParameter = beautyParameter;
    }

    public void setUserGuidePublishContent(String userGuidePublishContent) {
        this.userGuidePublishContent = userGuidePublishContent;
    }

    public void setUserGuideShortVideoContent(String userGuideShortVideoContent) {
        this.userGuideShortVideoContent = userGuideShortVideoContent;
    }

    public void setUserGuideRule(int userGuideRule) {
        this.userGuideRule = userGuideRule;
    }

    public void setKolIdentity(int kolIdentity) {
        this.kolIdentity = kolIdentity;
    }

    /**
     * lanbeLia is a primitive boolean, so isLanbeLia returns false, never null, when it was not
     * set.
     */
    public boolean isLanbeLia() {
        return lanbeLia;
    }

    public void setLanbeLia(boolean lanbeLia) {
        this.lanbeLia = lanbeLia;
    }
}
