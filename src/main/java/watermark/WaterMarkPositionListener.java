/*
 * Callback through which the watermark position is pushed to its listeners.
 */
package watermark;

public interface WaterMarkPositionListener {
    /**
     * 设置水印位置，为1时表示水印位于右下角
     */
     void setPosition(int num);
}
