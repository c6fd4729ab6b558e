package com.iqiyi.video.qyplayersdk.player.state;

/** The player's state machine: its current state and the moves to each next state. */
public interface IStateMachine {

    BaseState getCurrentState();

    void notifyConstructPlayerCore();

    BaseState transformStateToEnd();

    BaseState transformStateToError();

    BaseState transformStateToIdle();

    BaseState transformStateToInited();

    BaseState transformStateToIniting();

    BaseState transformStateToPause();

    BaseState transformStateToPlaying();

    BaseState transformStateToPrepared();

    BaseState transformStateToPreparing();

    BaseState transformStateToReleased();

    BaseState transformStateToReleasing();

    BaseState transformStateToStopped();
}
