package org.velreren.video.module.action.aivoice;

/**
 * The action an AI-voice module bean carries to be run by the module (AIVoiceExBean.functionExecute).
 * No caller in the tree invokes a member of it yet.
 */
public interface IAIVoiceAction {
}
