package org.velreren.video.module.player.exbean;

/**
 * An action for the half-screen player, handed to the player module: the action code and the
 * arguments that action reads.
 */
public class HalfPlayActionData {
    public int action;
    public Object arg4;
    public boolean arg5;
    public Object obj;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public Object getArg4() {
        return arg4;
    }

    public void setArg4(Object arg4) {
        this.arg4 = arg4;
    }

    public boolean getArg5() {
        return arg5;
    }

    public void setArg5(boolean arg5) {
        this.arg5 = arg5;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
