package com.iqiyi.fastdns.vo;

/** The lookup settings handed to the native lookup thread (LookupSetConfig). */
public final class LookupConf {
}
