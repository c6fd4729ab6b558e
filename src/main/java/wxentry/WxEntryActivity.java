/*
 * Concrete activity; all of its behavior is inherited from WxEntryActivityAbstract.
 */
package wxentry;

public class WxEntryActivity extends WxEntryActivityAbstract {
}
