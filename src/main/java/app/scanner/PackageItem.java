package app.scanner;

/**
 * An installed package found by the download check: its name and its first install time, kept as
 * a string of milliseconds.
 */
public final class PackageItem {
    public String packageName;
    public String insTimeStamp;
}
