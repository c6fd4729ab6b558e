/*
 * Marks the classes whose instances PoolRegistry.obtain may hand out.
 */
package app.pool2;

public interface Recyclable {

    void recycle();

}
