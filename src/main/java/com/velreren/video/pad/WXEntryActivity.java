/*
 * Exposes WxEntryActivity's behavior under this package's class name, adding nothing of its own.
 */
package com.velreren.video.pad;

import wxentry.WxEntryActivity;

public class WXEntryActivity extends WxEntryActivity {
}
