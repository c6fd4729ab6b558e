// Stand-in for the native player engine (not served by any registry): the core's manager of movies to preload.
package com.norvabex.player.programsmanager;

import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;

public interface IMctoProgramsManager {

    void SetMax(int max) throws ProgramsManagerInvalidException;

    String InvokeMctoProgramsManagerCommand(int command, String param) throws ProgramsManagerInvalidException;

    void Login(MctoPlayerUserInfo userInfo) throws ProgramsManagerInvalidException;

    void Logout() throws ProgramsManagerInvalidException;

    String GetStatus() throws ProgramsManagerInvalidException;

    void PushBack(MctoPlayerMovieParams params) throws ProgramsManagerInvalidException;

    void PushFront(MctoPlayerMovieParams params) throws ProgramsManagerInvalidException;

    void Delete(MctoPlayerMovieParams params) throws ProgramsManagerInvalidException;

    void PausePreLoad() throws ProgramsManagerInvalidException;

    void ResumePreLoad() throws ProgramsManagerInvalidException;
}
