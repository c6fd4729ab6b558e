package org.velreren.video.router.dynamic;

import java.util.List;
import java.util.Map;

/**
 * One route delivered by the cloud config: the scheme it answers, the activity it opens, how the
 * registry parameters map onto intent extras, and the registries (biz_id, biz_sub_id) it serves.
 */
public class DynamicConfig {
    public String scheme;
    public String activity;
    public Map<String, ParamMapping> mapping;
    public List<Registry> registry;

    /** Puts a registry parameter into the intent under intent_param, converted to type. */
    public static class ParamMapping {
        public String intent_param;
        public String type;
    }

    public static class Registry {
        public String biz_id;
        public String biz_sub_id;
    }
}
