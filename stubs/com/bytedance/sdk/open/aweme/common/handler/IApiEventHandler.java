// Stand-in for the Douyin open SDK (not served by any registry): the receiver of results that the
// Douyin app sends back (none here: the Douyin app is not installed).
package com.bytedance.sdk.open.aweme.common.handler;

public interface IApiEventHandler {
}
