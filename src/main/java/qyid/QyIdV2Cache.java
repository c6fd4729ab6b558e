package qyid;

/**
 * The process's qiyi id v2 fallback for IqidNetworkProcessor: the last good id (null, "" or "0"
 * mean none), and whether the reflective QyContext.getQiyiIdV2 lookup may still be tried (it is
 * turned off after its first failure).
 */
public final class QyIdV2Cache {
    public static String cachedId;
    public static boolean reflectEnabled = true;
}
