package com.velreren.video.lite.playrecord.util;

/**
 * The play-record database operations: QUERY reads the records, DELETE and ADD write them.
 */
public enum DBOperationType {
    QUERY,
    DELETE,
    ADD
}
