/*
 * Declares an empty generic interface with one type parameter and no methods.
 */
package app.callback2;

public interface ResultCallback<Result> {
}
