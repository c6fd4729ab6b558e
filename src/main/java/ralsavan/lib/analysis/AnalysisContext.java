/*
 * Bundles the state of one heap analysis: the hprof file and its parsed graph, lookup tables, and
 * results whose keys addResult also records in seenKeys.
 */
package ralsavan.lib.analysis;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import shark.HprofHeapGraph;

public final class AnalysisContext {
    public File hprofFile;
    public ClickAction options;
    public AudioPanelBase reporter;
    public HashMap<Integer, ApiCodes> lookup;
    public HashSet<String> seenKeys;
    public HashSet<String> pending;
    public ArrayList<ApiCodes> results;
    public HprofHeapGraph heapGraph;

    /**
     * Throws NullPointerException unless results and seenKeys were assigned first.
     */
    public final void addResult(ApiCodes result) {
        results.add(result);
        seenKeys.add(result.getKey());
    }
}
