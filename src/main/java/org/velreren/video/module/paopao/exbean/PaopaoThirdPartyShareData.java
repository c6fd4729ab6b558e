/*
 * Transfer data type that adds only an enum of share target platforms to the base.
 */
package org.velreren.video.module.paopao.exbean;

public class PaopaoThirdPartyShareData extends PaopaoTranferDataBase {

    public enum Platform {
        WE_CHAT,
        WE_CHAT_PYQ,
        QQ,
        QQ_ZONE,
        WB,
        ZFB,
        FB,
        LINE,
        PAOPAO,
        LINK
    }
}
