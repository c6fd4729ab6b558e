/*
 * Abstract AdCallback base that declares no members of its own.
 */
package ad.base;

import com.norvabex.unionsdk.UnionLoader.AdCallback;

public abstract class BaseAdCallback implements AdCallback {
}
