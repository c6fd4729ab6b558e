/*
 * Exposes WxEntryActivity under this package path with no added behavior.
 */
package com.iqiyi.nadouai.wxapi;

import wxentry.WxEntryActivity;

public class WXEntryActivity extends WxEntryActivity {
}
