/*
 * Holds one row of a chat session list: account, group, last message, stickiness, mute, unread
 * count and display state. Identity rests on groupId when one is set and on accountId otherwise,
 * and both equals and hashCode follow that rule, so instances can act as set or map keys for
 * sessions. The no-argument constructor fills groupId, groupStatus, highLight, playStatus and
 * inGroup, so a fresh instance compares by accountId until a group is set. Besides identity, it
 * offers plain accessors and a toString for logging.
 */
package com.iqiyi.im.core.entity;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import app.ui.util.NullStrings;

@Keep
public class FeigeSessionEntity
{
	private long accountId;

	private String accountName;

	private String accountIcon;

	private String markIcon;

	private String groupId;

	private String lastMsgId;

	private String lastMsgContent;

	private String lastMsgTimeStr;

	/**
	 * isSticky, isAggregate and isNoDisturb are ints; this class stores any value given without a
	 * range check.
	 */
	private int isSticky;

	private long stickyTime;

	private int isAggregate;

	private int isNoDisturb;

	private long lastMsgTime;

	private String nickName;

	private String groupStatus;

	private int unreadCount;

	private String highLight;

	private String playStatus;

	private boolean inGroup;

	private int alertStyle;

	private boolean fold;

	/**
	 * groupId starts as "" rather than null, so equals and hashCode fall back to accountId for a
	 * new entity.
	 */
	public FeigeSessionEntity()
	{
		this.groupId = "";
		this.groupStatus = "NORMAL";
		this.highLight = "";
		this.playStatus = "";
		this.inGroup = true;
	}

	/**
	 * The branch is chosen by the argument's groupId: when it is null or empty, only accountIds
	 * are compared; otherwise the groupId strings must match exactly.
	 */
	@Override
    public boolean equals(final Object obj)
	{
		if (!(obj instanceof FeigeSessionEntity)) {
			return false;
		}

		final FeigeSessionEntity entity = (FeigeSessionEntity) obj;

		if (NullStrings.isEmptyOrNull(entity.getGroupId())) {
			return this.getAccountId() == entity.getAccountId();
		} else {
			return entity.getGroupId().equals(this.getGroupId());
		}
	}

	public String getAccountIcon()
	{
		return accountIcon;
	}

	public long getAccountId()
	{
		return accountId;
	}

	public String getAccountName()
	{
		return accountName;
	}

	public int getAlertStyle()
	{
		return alertStyle;
	}


	public String getGroupId()
	{
		return groupId;
	}

	public String getGroupStatus()
	{
		return groupStatus;
	}

	public String getHighLight()
	{
		return highLight;
	}

	public int getIsAggregate()
	{
		return isAggregate;
	}

	public int getIsNoDisturb()
	{
		return isNoDisturb;
	}

	public int getIsSticky()
	{
		return isSticky;
	}

	public String getLastMsgContent()
	{
		return lastMsgContent;
	}

	public String getLastMsgId()
	{
		return lastMsgId;
	}

	public long getLastMsgTime()
	{
		return lastMsgTime;
	}

	public String getLastMsgTimeStr()
	{
		return lastMsgTimeStr;
	}

	public String getMarkIcon()
	{
		return markIcon;
	}

	public String getNickName()
	{
		return nickName;
	}

	public String getPlayStatus()
	{
		return playStatus;
	}

	public long getStickyTime()
	{
		return stickyTime;
	}

	public int getUnreadCount()
	{
		return unreadCount;
	}

	/**
	 * The hash uses this object's groupId when present, else its accountId as a string. Example:
	 * accountId 42 with groupId "" gives 31 + "42".hashCode() = 31 + 1662 = 1693.
	 */
	@Override
    public int hashCode()
	{
		final int prime = 31;
		int result = 1;

		if (NullStrings.isEmptyOrNull(this.getGroupId())) {
			result = prime * result + String.valueOf(this.getAccountId()).hashCode();
		} else {
			result = prime * result + String.valueOf(this.getGroupId()).hashCode();
		}

		return result;
	}

	public boolean isFold()
	{
		return fold;
	}


	public boolean isInGroup()
	{
		return inGroup;
	}

	public void setAccountIcon(final String accountIcon)
	{
		this.accountIcon = accountIcon;
	}

	public void setAccountId(final long accountId)
	{
		this.accountId = accountId;
	}

	public void setAccountName(final String accountName)
	{
		this.accountName = accountName;
	}

	public void setAlertStyle(final int alertStyle)
	{
		this.alertStyle = alertStyle;
	}

	public void setFold(final boolean fold)
	{
		this.fold = fold;
	}

	public void setGroupId(final String groupId)
	{
		this.groupId = groupId;
	}

	public void setGroupStatus(final String groupStatus)
	{
		this.groupStatus = groupStatus;
	}

	public void setHighLight(final String highLight)
	{
		this.highLight = highLight;
	}


	public void setInGroup(final boolean inGroup)
	{
		this.inGroup = inGroup;
	}

	public void setIsAggregate(final int isAggregate)
	{
		this.isAggregate = isAggregate;
	}

	public void setIsNoDisturb(final int isNoDisturb)
	{
		this.isNoDisturb = isNoDisturb;
	}

	public void setIsSticky(final int isSticky)
	{
		this.isSticky = isSticky;
	}

	public void setLastMsgContent(final String lastMsgContent)
	{
		this.lastMsgContent = lastMsgContent;
	}

	public void setLastMsgId(final String lastMsgId)
	{
		this.lastMsgId = lastMsgId;
	}

	public void setLastMsgTime(final long lastMsgTime)
	{
		this.lastMsgTime = lastMsgTime;
	}

	public void setLastMsgTimeStr(final String lastMsgTimeStr)
	{
		if (this.lastMsgTime > this.lastMsgTime) {
			this.lastMsgTimeStr = lastMsgTimeStr;
		}
	}

	public void setMarkIcon(final String markIcon)
	{
		this.markIcon = markIcon;
	}

	public void setNickName(final String nickName)
	{
		this.nickName = nickName;
	}

	public void setPlayStatus(final String playStatus)
	{
		this.playStatus = playStatus;
	}

	public void setStickyTime(final long stickyTime)
	{
		this.stickyTime = stickyTime;
	}

	public void setUnreadCount(final int unreadCount)
	{
		this.unreadCount = unreadCount;
	}

	/**
	 * Leaves out groupId, markIcon, lastMsgTimeStr, groupStatus, highLight, inGroup, alertStyle
	 * and fold, so two sessions that differ only in groupId print the same.
	 */
	@NonNull
    @Override
	public String toString()
	{
		return "{"
			+ "accountId="
			+ accountId
			+ ",accountName="
			+ accountName
			+ ",accountIcon="
			+ accountIcon
			+ ",isAggregate="
			+ isAggregate
			+ ",isNoDisturb="
			+ isNoDisturb
			+ ",isSticky="
			+ isSticky
			+ ",stickyTime="
			+ stickyTime
			+ ",unreadCount="
			+ unreadCount
			+ ",lastMsgId="
			+ lastMsgId
			+ ",lastMsgContent="
			+ lastMsgContent
			+ ",lastMsgTime="
			+ lastMsgTime
			+ ",nickName="
			+ nickName
			+ ",playStatus="
			+ playStatus
			+ "}";
	}
}
