/*
 * Wraps one pingback action, whose numeric code identifies the kind of event in uploaded
 * pingbacks.
 */
package com.iqiyi.hermes.feature.pingback

class Pingback(val action: Action) {
    /**
     * Codes are fixed by value, not by declaration order: 102 follows 103, and 104, 115 and 118 to
     * 120 are absent.
     */
    enum class Action(val value: Int) {
        MESSAGE_SEND(100),
        MESSAGE_SEND_SUCCESS(101),
        MESSAGE_RECEIVED(103),
        MESSAGE_SEND_FAILURE(102),
        MESSAGE_CLOUD_UPLOAD_SUCCESS(105),
        MESSAGE_CLOUD_UPLOAD_FAILURE(106),
        LOGIN_SUCCESS(107),
        LOGIN_FAILURE(108),
        MESSAGE_SENT_KEEP_ALIVE(109),
        MESSAGE_SENT_HTTP(110),
        MSG_FAILS(111),
        MSG_FAILS_NO_NETWORK(112),
        PUSH_MESSAGE_SEND_SUCCESS(113),
        PUSH_MESSAGE_SEND_FAILURE(114),
        MESSAGE_SEND_EXCEPTION(116),
        MESSAGE_SEND_EXCEPTION_OTHER(117),
        CONNECT_FAILURE(121),
    }

}
