package org.velreren.video.module.api.feedback;

/** The task manager's feedback hook, handed to the feedback module (action 906, FeedbackModule.setTaskManagerFeedback). */
public interface ITaskManagerFeedback {
}
