package xlog.upload;

/**
 * version goes into each upload name, and enabled false makes uploadLogs return at once. The
 * String fields (deviceId too) go out as parameters of every upload.
 */
public final class UploadConfig {
   public String version;
   public boolean enabled;
   public String deviceId;
}
