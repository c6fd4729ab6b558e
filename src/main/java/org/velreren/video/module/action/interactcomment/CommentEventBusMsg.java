package org.velreren.video.module.action.interactcomment;

import android.os.Bundle;

/** An EventBus message of the comment/interaction module: what happened (action, e.g. 9 = a qidou charge finished) and its data. */
public class CommentEventBusMsg {
    public int action;
    public Bundle params;
}
