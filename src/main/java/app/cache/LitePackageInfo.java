package app.cache;

/**
 * One mini-program lite package as OptionalModuleUtils.parseLitePackage reads it from its
 * litepackage.json: the package id and versions, the cache folders it unpacks to and the paths of
 * its package and base zips.
 */
public final class LitePackageInfo {
    public String id;
    public String version;
    public String baseVersion;
    public String tempPath;
    public String webPath;
    public String packageZipPath;
    public String baseZipPath;
}
