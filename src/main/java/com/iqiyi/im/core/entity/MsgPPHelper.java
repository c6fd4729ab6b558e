/*
 * Holds one aggregated service-account notice: its time, text, icon, descriptions, kind, circle
 * type and id, broadcast info, private-chat prohibition time and whether it can be joined. It is a
 * serializable bean whose setters store values as given and whose getters return them, with the
 * defaults noted below.
 */
package com.iqiyi.im.core.entity;

import debug.DebugLog;

import java.io.Serializable;

/**
 * im消息聚合，泡泡服务号消息实体类
 */
public class MsgPPHelper implements Serializable {

	private static final String TAG = "MsgPPHelper";
	/**
	 * No default is assigned, so getType returns null until setType is called.
	 */
	public enum Type {
		TEXT,KICK, EXTRUSION,
		DISBAND, BIANDAO, REPORT, SHUTUP,
		CIRCLETEXT, CIRCLEPICTEXT, BROADCAST, ERROR;
	}

	/**
	 * time and pid are boxed, so they read back as null until they are set.
	 */
	private Long time;  // 消息时间
	private String msg; // 消息内容
	private Long pid;
	private String iconUrl;  // 图片链接
	private String description;
	private String subDesc;
	private Type type;  // 消息类型
	private int circleType; // 圈子类型

	private String broadCastInfo;
	/**
	 * Kept boxed; getProhibitPrivateTime turns an unset value into 0.
	 */
	private Long prohibitPrivateChat;

	private long circleId; // 圈子ID
	/**
	 * Defaults to true, so a notice counts as joinable unless it is set otherwise.
	 */
	private boolean joinable = true;

	public MsgPPHelper() {
		DebugLog.debugFormat(TAG, "init");
	}

	public String getIconUrl() {
		return iconUrl;
	}
	public String getDescription() {
		return description;
	}
	public String getSubDesc() {
		return subDesc;
	}

	public Type getType() {
		return type;
	}
	public int getCircleType() {
		return circleType;
	}

	public Long getTime() {
		return time;
	}
	public String getMsg() {
		return msg;
	}
	public Long getPid() {
		return pid;
	}
	public String getBroadCastInfo() {
		return broadCastInfo;
	}

	public long getCircleId() {
		return circleId;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setSubDesc(String subDesc) {
		this.subDesc = subDesc;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public void setCircleType(int type) {
		circleType = type;
	}

	public void setTime(Long time) {
		this.time = time;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setPid(Long pid) {
		this.pid = pid;
	}
	public void setBroadcastInfo(String broadCastInfo) {
		this.broadCastInfo = broadCastInfo;
	}

	public void setCircleId(long circleId) {
		this.circleId = circleId;
	}

	public long getProhibitPrivateTime() {
		return prohibitPrivateChat == null ? 0L : prohibitPrivateChat;
	}

	public void setProhibitPrivateChat(long prohibitPrivateChat) {
		this.prohibitPrivateChat = prohibitPrivateChat;
	}

	public boolean isJoinable() {
		return joinable;
	}

	public void setJoinable(boolean joinable) {
		this.joinable = joinable;
	}
}
