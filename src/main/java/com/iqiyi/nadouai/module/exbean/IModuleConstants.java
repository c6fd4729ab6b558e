package com.iqiyi.nadouai.module.exbean;

import androidx.annotation.Keep;

/**
 * Module 常量定义
 */
@Keep
public final class IModuleConstants {

    /**
     * Client Module ID
     */
    public static final int MODULE_ID_CLIENT = 0x2400001;

    /**
     * Client Module Name
     */
    public static final String MODULE_NAME_CLIENT = "client";

    /**
     * Constants only; the private constructor prevents instances. 0x2400000 is the tag
     * ClientExBean adds.
     */
    private IModuleConstants() {
    }
}
