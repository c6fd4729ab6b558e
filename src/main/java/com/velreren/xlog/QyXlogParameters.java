package com.velreren.xlog;

/**
 * The paths and file-name prefix that QyXlog.init opens the log with. An empty value makes init
 * fail with the matching error code.
 */
public interface QyXlogParameters {
    String getLogPath();

    String getCachePath();

    String getNamePrefix();
}
