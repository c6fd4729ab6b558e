package com.iqiyi.xglleak.statistics;

/**
 * An OpenGL resource the GL leak report counts; TYPE is its kind (leak types 5 to 8 of the report, in this order).
 */
public final class OpenGLInfo {

    public enum TYPE {
        TEXTURE,
        BUFFER,
        FRAME_BUFFERS,
        RENDER_BUFFERS
    }
}
