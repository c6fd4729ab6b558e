package org.velreren.video.module.api.emotion;

/** The emotion (emoji) module ("emotion"), implemented by emotion.EmotionModule. */
public interface IEmotionApi {

    /** The local file of the emotion with that name. */
    String getEmotionPathByName(String name);
}
