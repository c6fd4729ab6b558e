/*
 * Comparable result entries that expose a key through resultKey.
 */
package app.result;

public interface ResultItem extends Comparable<ResultItem>{

    String resultKey();
}
