/*
 * Holds one bullet-time period's tile positions, gap and start time as plain public fields;
 * toString prints every field as [name]:value, joined by "; ".
 */
package app.bullettime;

import androidx.annotation.NonNull;

public final class BulletTimeState {
    public int currentTile;
    public String period;
    public int gap;
    public int tileWhenEnter;
    public int startTile;
    public int endTile;
    public int startTime;


    @Override
    @NonNull
    public final String toString() {
        return "[period]:" + this.period + "; [startTile]:" + this.startTile + "; [endTile]:" + this.endTile + "; [tileWhenEnter]:" + this.tileWhenEnter + "; [currentTile]:" + this.currentTile + "; [gap]:" + this.gap + "; [startTime]:" + this.startTime;
    }
}
