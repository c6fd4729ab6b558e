/*
 * Serializable holder for one circle's data: id, type, texts, images, master, counts and a
 * collected value. It has plain getters and setters and no validation, and its feed and member
 * counts are kept as strings, not numbers.
 */
package com.iqiyi.im.core.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * changing fields breaks reading data serialized before the change.
 */
public class BasicWallDataEntity implements Serializable
{
	private String circleId;

	private int circleType;

	private String name;

	private String description;

	private String icon;

	private String poster;

	private String master;

	private String feedCount;

	private String memberCount;

	/**
	 * An int rather than a boolean; any value set is stored as given.
	 */
	private int collected;

	public String getCircleId()
	{
		return circleId;
	}

	public int getCircleType()
	{
		return circleType;
	}

	public int getCollected()
	{
		return collected;
	}

	public String getDescription()
	{
		return description;
	}

	public String getFeedCount()
	{
		return feedCount;
	}

	public String getIcon()
	{
		return icon;
	}

	public String getMaster()
	{
		return master;
	}

	public String getMemberCount()
	{
		return memberCount;
	}

	public String getName()
	{
		return name;
	}

	public String getPoster()
	{
		return poster;
	}

	public void setCircleId(final String circleId)
	{
		this.circleId = circleId;
	}

	public void setCircleType(final int circleType)
	{
		this.circleType = circleType;
	}

	public void setCollected(final int collected)
	{
		this.collected = collected;
	}

	public void setDescription(final String description)
	{
		this.description = description;
	}

	public void setFeedCount(final String feedCount)
	{
		this.feedCount = feedCount;
	}

	public void setIcon(final String icon)
	{
		this.icon = icon;
	}

	public void setMaster(final String master)
	{
		this.master = master;
	}

	public void setMemberCount(final String memberCount)
	{
		this.memberCount = memberCount;
	}

	public void setName(final String name)
	{
		this.name = name;
	}

	public void setPoster(final String poster)
	{
		this.poster = poster;
	}

	@Override
	public String toString()
	{
		// circleId is printed under the label wallId and circleType under wallType, so logs use
		// those names; null fields print as "null".
		return "BasicWallDataEntity{"
			+ "wallId='"
			+ circleId
			+ '\''
			+ ", wallType="
			+ circleType + ", name='" + name + '\'' + ", description='" + description + '\'' + ", icon='" + icon + '\'' + ", poster='" + poster + '\'' + ", master='" + master + '\'' + ", feedCount='" + feedCount + '\'' + ", memberCount='" + memberCount + '\'' + ", collected=" + collected + '}';
	}
}
