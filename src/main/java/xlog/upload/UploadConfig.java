package xlog.upload;

/**
 * version goes into each upload name, and enabled false makes uploadLogs return at once.
 */
public final class UploadConfig {
   public String version;
   public boolean enabled;
}
