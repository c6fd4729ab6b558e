package rnconfig;

/**
 * The reserved names of the React Native base bundle: the copy built into assets/ (named like
 * the biz bundles there, bizId + ".bundle") and the biz id that the downloaded base bundle is
 * installed under. Neither contains "rnbase", the name of the newer downloaded base bundle.
 */
public final class ReservedFileNames {
    public static final String baseBundleName = "base";
    public static final String assetBundleName = baseBundleName + ".bundle";
}
