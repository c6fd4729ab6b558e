/*
 * A string list filled with two fixed entries when constructed.
 */
package org.velreren.basecard.v3.preload.utils;

import java.util.ArrayList;

class AnalysePreloadUtils$1 extends ArrayList<String> {
        public AnalysePreloadUtils$1() {
            add("O:G0000001");
            add("O:F0000001");
        }
}
