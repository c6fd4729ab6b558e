package org.velreren.video.module.api.feedback;

/** The APM side's feedback hook, handed to the feedback module (action 905, FeedbackModule.setQyApmFeedback). */
public interface IQyApmFeedback {
}
