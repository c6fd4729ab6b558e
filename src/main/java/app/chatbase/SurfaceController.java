/*
 * Declares operations to reset a surface, set its mode, orientation, visibility, offset and scale,
 * and read its width and height, plus an empty nested stub class.
 */
package app.chatbase;

public interface SurfaceController {
    void reset();

    void setMode(int i);

    void setOrientation(int i);

    void setVisibility(int i);

    int getSurfaceHeight();

    int getSurfaceWidth();

    void setOffset(float f, int i);

    void setScale(float f, int i, int i2);

    class SurfaceControllerStub {}
}
