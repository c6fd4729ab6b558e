// Stand-in for the native player engine (not served by any registry): the callbacks of the core's preload manager, each with a JSON description of the program.
package com.norvabex.player.programsmanager;

public interface IMctoProgramsManagerHandler {

    void OnProgramPushed(String program);

    void OnProgramDeleted(String program);

    void OnProgramPreloadStatusNotify(String status);

    void OnProgramPlaying(String program);

    void OnProgramPreloaded(String program);
}
