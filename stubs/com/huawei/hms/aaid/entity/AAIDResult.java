// Stand-in for the Huawei HMS SDK (not served by any registry): the result of an AAID request. HMS
// Core is not present, so no request yields one.
package com.huawei.hms.aaid.entity;

public class AAIDResult {
}
