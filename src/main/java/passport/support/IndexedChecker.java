/*
 * Contract of two methods: an int acceptance test and an int count.
 */
package passport.support;

public interface IndexedChecker {

    boolean accepts(int i);

    int count();
}
