/*
 * Box with type code 2 and the default 1000 ms duration. It carries text, a line limit, a span
 * range and a click listener as public fields that callers set after construction.
 */
package player.base;

import com.iqiyi.videoview.util.TrafficClickListener;

import player.box.TextBox;

import player.vip.text.VipTextSpans;

public final class ExtraBox extends BaseBoxProvider<TextBox, BaseBoxProvider.BoxDimensionCalculator> {
    public String text;
    public int maxLines;
    public VipTextSpans.SpanRange iconConfig;
    public TrafficClickListener spanConfig;

    public ExtraBox() {
        super(new BoxType(2));
    }
}
