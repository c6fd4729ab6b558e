/*
 * Two-value enum; declaration order puts ENCRYPT at ordinal 0 and DECRYPT at ordinal 1.
 */
package com.iqiyi.hcim.utils.encode;

/**
 * 用来指定加解密状态
 */
enum EncryptAES256Utils$EncryptMode {
    ENCRYPT,
    DECRYPT
}
