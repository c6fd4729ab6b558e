package org.velreren.video.module.api.interactcomment;

/** The interactive comment module as other modules reach it (ModuleManager.getModule("QYInteractComment", ...)). */
public interface IQYInteractCommentApi {
    ICommentNotifyApi getCommentNotifyApi();
}
