/*
 * Abstract base for animated images that adds an integer decode status, starting at 0, which
 * callers read and change through the getter and setter.
 */
package animation;

import com.facebook.imagepipeline.animated.base.AnimatedImage;

/**
 * 抽象animated 图片
 */
abstract public class AbstractAnimatedImage implements AnimatedImage {

    /**
     * 解码状态
     */
    public int decodeStatus = 0;

    public int getDecodeStatus() {
        return decodeStatus;
    }

    public void setDecodeStatus(int decodeStatus) {
        this.decodeStatus = decodeStatus;
    }
}
