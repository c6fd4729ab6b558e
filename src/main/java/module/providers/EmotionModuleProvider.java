/*
 * Creates the single EmotionModule on the first get, using double-checked locking on the class,
 * and ignores the version argument.
 */
package module.providers;

import emotion.EmotionModule;

import org.velreren.video.module.v2.IModuleProvider;

public final class EmotionModuleProvider implements IModuleProvider {
    @Override
    public final Object get(String version) {
        if (EmotionModule.instance == null) {
            synchronized (EmotionModule.class) {
                // The second check inside the lock stops a thread that waited on the lock from
                // building a second instance.
                if (EmotionModule.instance == null) {
                    EmotionModule.instance = new EmotionModule();
                }
            }
        }
        return EmotionModule.instance;
    }
}
