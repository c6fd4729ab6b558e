/*
 * Pairs an int array of initial length 8 with the count of slots in use.
 */
package util.buffer;

/**
 * IntBuffer
 * 整型数组与已用数量
 */
public final class IntBuffer {

    public int[] data = new int[8];
    public int size = 0;
}
