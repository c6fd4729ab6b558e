package ad.base;

import adcallback.AdCallback;

/**
 * Abstract base for AdCallback implementations. It adds no members.
 */
public abstract class BaseAdCallback implements AdCallback {
}
