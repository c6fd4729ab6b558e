package org.velreren.context.utils;

/** Mobile network operators the app tells apart (for operator traffic packages). */
public final class OperatorUtil {
    public enum OPERATOR {
        UNKNOWN,
        China_Mobile,
        China_Unicom,
        China_Telecom
    }

    private OperatorUtil() {
    }
}
