package com.iqiyi.passportsdk.mdevice.model;

/** Whose device tag a page shows: the user's own devices (producer) or shared ones (consumer). */
public enum DeviceTagUserType {
    PRODUCER,
    CONSUMER
}
