package pingback.schema;

import java.util.Map;

/** The schema of one pingback type ("t"): the parameters it may carry and the url it goes to. */
public final class SchemaItem {
    /** The parameter names allowed, as keys. */
    public Map<String, Object> fields;
    /** Where the pingback is sent instead of its own url; empty keeps its url. */
    public String url;
}
