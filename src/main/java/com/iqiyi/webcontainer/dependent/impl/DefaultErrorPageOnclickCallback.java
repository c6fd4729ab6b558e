/*
 * Provides an error page click handler whose callback does nothing, used as the built-in default.
 */
package com.iqiyi.webcontainer.dependent.impl;

import com.iqiyi.webcontainer.dependent.UIDelegate;

/**
 * 错误页面的点击事件回调
 */
public final class DefaultErrorPageOnclickCallback implements UIDelegate.ErrorPageOnclickCallback {

    @Override
    public void callback(){}
}
