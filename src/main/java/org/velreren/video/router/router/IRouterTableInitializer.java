package org.velreren.video.router.router;

import java.util.Map;

/** Adds a business's routes: registry id to route url, and route url to activity class name. */
public interface IRouterTableInitializer {
    void initMappingTable(Map<String, String> mapping);

    void initRouterTable(Map<String, String> router);
}
