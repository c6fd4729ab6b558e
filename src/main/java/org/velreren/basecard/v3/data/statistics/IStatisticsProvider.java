package org.velreren.basecard.v3.data.statistics;

import java.util.Map;

/**
 * A card data object (page, card, block, element) that carries pingback statistics: its typed
 * statistics and the same values as a key/value map (null when it has none).
 */
public interface IStatisticsProvider {
    BaseStatistics getStatistics();

    Map getStatisticsMap();
}
