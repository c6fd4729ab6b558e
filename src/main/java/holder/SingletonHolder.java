package holder;

public final class SingletonHolder
{
    /**
     * volatile makes a write from one thread visible to others without locking.
     */
    public static volatile SingletonHolder instance = null;

}   //  End public final class SingletonHolder
