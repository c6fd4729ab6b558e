/*
 * Reports a URL as allowed only when the shared JsBridgeConstants.pendingIds collection exists and
 * contains it, so the answer is false while that collection is null.
 */
package com.iqiyi.webcontainer.dependent.impl;

import com.iqiyi.webcontainer.dependent.WakeWhiteListDelegate;

import app.jsbridge.JsBridgeConstants;

public class BaseLineWakeWhileListDelegateImp implements WakeWhiteListDelegate{

    @Override
    public boolean isAllowedScheme(String reformUrl) {
        return JsBridgeConstants.pendingIds != null && JsBridgeConstants.pendingIds.contains(reformUrl);
    }

}
