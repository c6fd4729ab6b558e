package org.velreren.basecard.v3.pingback;

/**
 * Why a block pingback is sent; UNKNOWN covers other cases.
 */
public enum BlockPingbackAssistant$SendReason {
    EXIT,//退出
    STOP,//暂停
    SWITCH,//切换
    REAL_TIME,//实时
    UNKNOWN //其他
}
