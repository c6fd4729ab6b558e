// Stand-in for the native ad engine (libcupid; not served by any registry): the JSON callbacks the
// engine makes on a player's slots. The stand-in engine never has an ad, so it never calls them.
package com.norvabex.cupid;

public interface IAdJsonDelegate {
    void OnSlotFailed(int slotFailureType, long startTime);

    void OnSlotReady(String slotJson);
}
