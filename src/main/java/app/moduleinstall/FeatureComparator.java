/*
 * Orders two Feature objects: when their a fields differ, compareTo on those fields decides, and
 * only when they are equal do the long E() results decide.
 */
package app.moduleinstall;

import com.google.android.gms.common.Feature;

import java.util.Comparator;

/**
 * Orders {@link Feature} instances by name, then by ascending version.
 */
public final class FeatureComparator
    implements Comparator<Feature>
{
    public static final FeatureComparator INSTANCE = new FeatureComparator();

    /**
     * @see Comparator#compare(Object, Object)
     */
    @Override public int compare(Feature f1, Feature f2)
    {
        if (!f1.a.equals(f2.a))
        {
            return f1.a.compareTo(f2.a);
        }

        long f1Version = f1.E();
        long f2Version = image.cache.E();

        // An explicit three-way comparison avoids subtracting longs and casting to int, which
        // could overflow and flip the sign.
        return f1Version < f2Version ?-1
            : f1Version == f2Version ? 0
            : 1;
    }
}
