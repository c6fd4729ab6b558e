/*
 * Declares resume, pause and destroy hooks that RewardViewController implements.
 */
package com.norvabex.sspsdk.ssp.reward;

public interface RewardLifecycle {

    void resume();

    void pause();

    void destroy();

}
