/*
 * Returns FeedbackModule's holder instance for every lookup, ignoring the version argument.
 */
package module.providers;

import app.feedback.module.FeedbackModule;

import org.velreren.video.module.v2.IModuleProvider;

public final class FeedbackModuleProvider implements IModuleProvider {
    @Override
    public final Object get(String version) {
        return FeedbackModule.ModuleHolder.INSTANCE;
    }
}
