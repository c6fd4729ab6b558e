/*
 * Enum of user interaction kinds, such as comment, like, vote, share, follow and sign-in.
 */
package com.iqiyi.ppcommon.middlecommon.library.statistics;

public enum Interaction {

    CIRCLE,
    PUBLISH,

    COMMENT,
    COMTFAV,
    COMTRE,

    LIKE,

    PANEL,

    SIGNIN,
    SIGNOUT,

    VOTE,

    SHARE,
    YUYUE,
    FOLLOW,
    DELETE,
    CANCEL;
}
