package org.velreren.video.qyskin.config;

/**
 * Kinds of skin, listed from lowest to highest precedence: of the skins of one scope the one of
 * the latest type here is in force (the default skin, then a chosen theme, then an iGoods skin).
 */
public enum SkinType {
    TYPE_DEFAULT,
    TYPE_THEME,
    TYPE_IGOODS_BASIC
}
