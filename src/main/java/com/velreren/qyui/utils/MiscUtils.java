package com.velreren.qyui.utils;

/**
 * 杂乱的工具
 */
public final class MiscUtils {
}
