/*
 * Value object that pairs a request source with a priority level, with factory methods for the
 * common priorities. Equality and hashing both use the two fields, so requests with the same
 * source and priority are interchangeable as map keys or set members. toString shows the priority
 * by its constant name when it matches one, and as its raw number otherwise.
 */
package com.iqiyi.videoview.model;

import java.util.Arrays;

public class SourceRequest {
    public static final int SOURCE_DEFAULT = 1;

    public static final int PRIORITY_DEFAULT = 0;
    public static final int PRIORITY_LOW = 1;
    public static final int PRIORITY_USER_REQUEST = 5;
    public static final int PRIORITY_HIGH = 10;

    public static final int SIZE = 10;

    protected int mSource;
    protected int mPriority;

    public static SourceRequest createDefaultPriority(int source) {
        return new SourceRequest(source);
    }

    public SourceRequest(int source) {
        this(source, PRIORITY_DEFAULT);
    }

    public static SourceRequest createHighPriority(int source) {
        return new SourceRequest(source, PRIORITY_HIGH);
    }

    public static SourceRequest createLowPriority(int source) {
        return new SourceRequest(source, PRIORITY_LOW);
    }

    /**
     * The source is always SOURCE_DEFAULT; only the priority marks the request as user-made.
     */
    public static SourceRequest createUserPriority() {
        return new SourceRequest(SOURCE_DEFAULT, PRIORITY_USER_REQUEST);
    }

    public SourceRequest(int source, int priority) {
        mSource = source;
        mPriority = priority;
    }

    public int getPriority() {
        return mPriority;
    }

    public int getSource() {
        return mSource;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the two fields that equals compares, so equal requests always hash alike.
        return Arrays.hashCode(new int[] {
                mPriority, mSource
        });
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing exact classes rather than using instanceof means a subclass instance never
        // equals a plain SourceRequest, even with identical fields, which keeps equals symmetric.
        if (getClass() != obj.getClass())
            return false;
        SourceRequest other = (SourceRequest) obj;
        if (mSource != other.mSource)
            return false;
        if (mPriority != other.mPriority)
            return false;
        return true;
    }

    public String source2String() {
        return "" + mSource;
    }

    public String priority2String() {
        String result = "";
        switch (mPriority) {
            case PRIORITY_DEFAULT:
                result = "PRIORITY_DEFAULT";
                break;
            case PRIORITY_LOW:
                result = "PRIORITY_LOW";
                break;
            case PRIORITY_USER_REQUEST:
                result = "PRIORITY_USER_REQUEST";
                break;
            case PRIORITY_HIGH:
                result = "PRIORITY_HIGH";
                break;
            // Priorities outside the four constants fall back to the number, so priority 3 prints
            // as "3".
            default:
                result = "" + mPriority;
                break;
        }

        return result;
    }

    @Override
    public String toString() {
        // Example: new SourceRequest(2, 10) prints SourceRequest{mSource=2,
        // mPriority=PRIORITY_HIGH}.
        return "SourceRequest{" +
                "mSource=" + source2String() +
                ", mPriority=" + priority2String() +
                '}';
    }
}
