/*
 * Shares one PrefsHelper set to the sns_publisher_pref store; the holder class is initialised on
 * first access, and the name is set before any caller can see the instance.
 */
package app.photo.picker;

public final class SnsPublisherPrefs extends PrefsHelper{

    public static final class Holder {
        public static final SnsPublisherPrefs instance = new SnsPublisherPrefs();

        static {
            instance.prefsName = "sns_publisher_pref";
        }
    }



}
