package request.config;

import listener.PageLoadFinishedListener;
import listener.ViewClickListener;

/**
 * Mutable holder for two listeners. Both stay null until assigned.
 */
public final class DecodeConfig {
    public ViewClickListener primaryConfig;
    public PageLoadFinishedListener secondaryConfig;
}
