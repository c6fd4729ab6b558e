/*
 * Turns two endpoints and a list of color stops into one Lottie gradient-fill shape item
 * ("ty":"gf") as a JSONObject. The constructor derives a parallel list of alpha stops from each
 * color's top byte. toJson writes the color stops and then the alpha stops into the gradient's k
 * array. LottieUtils.applyGradientToAnimation puts the result where a solid fill was.
 */
package lottie.gradient;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于构建渐变填充
 */
public final class GradientFillBuilder {

    public final ArrayList<StopAlpha> alphaStops;
    public final Point start;
    public final Point end;
    public final ArrayList<ColorStop> colorStops;
    public final int version;

    public GradientFillBuilder(Point start, Point end, ArrayList<ColorStop> colorStops) {
        this.start = start;
        this.end = end;
        this.colorStops = colorStops;
        ArrayList<StopAlpha> alphaStops = new ArrayList<>();
        for (int i = 0; i < colorStops.size(); i++) {
            ColorStop colorStop = colorStops.get(i);
            // The alpha byte is scaled to 0 to 1; for example, 0x80FF0000 gives 128/255 ≈ 0.502.
            double alpha = (colorStop.color >>> 24) * 1.0d / 0xFF;
            double position = colorStop.position;
            StopAlpha stopAlpha = new StopAlpha();
            stopAlpha.position = position;
            stopAlpha.alpha = alpha;
            alphaStops.add(stopAlpha);
        }
        this.alphaStops = alphaStops;
        this.version = 1;
    }

    public JSONObject toJson() throws JSONException {
        ArrayList<ColorStop> colorStops = this.colorStops;
        int leftCount = colorStops.size();
        // Returns null unless there are at least two stops, the first at exactly 0 and the last at
        // exactly 1.
        if (leftCount < 2
                || colorStops.get(0).position != 0
                || colorStops.get(leftCount - 1).position != 1) return null;

        String colorsBegin = "\"g\":{\"p\":%d,\"k\":{\"a\":0,\"k\":[";
        // p holds the number of color stops.
        colorsBegin = String.format(Locale.getDefault(), colorsBegin, colorStops.size());
        StringBuilder colorList = new StringBuilder(colorsBegin);
        for (int i = 0; i < colorStops.size(); i++) {
            ColorStop colorStop = colorStops.get(i);
            // Each stop adds position, red, green and blue. With stops (0, 0xFFFF0000) and (1,
            // 0x800000FF) this yields 0.000,1.000,0.000,0.000,1.000,0.000,0.000,1.000, and the
            // alpha pairs add 0.000,1.000,1.000,0.502.
            colorList.append(String.format(Locale.getDefault(), "%.3f,%.3f,%.3f,%.3f,",
                    colorStop.position,     // 0 - 1
                    ((0x00FF0000 & colorStop.color) >> 16) * 1.0d / 0xFF,   // 0 - 1
                    ((0x0000FF00 & colorStop.color) >> 8) * 1.0d / 0xFF,    // 0 - 1
                    (0xFF & colorStop.color) * 1.0d / 0xFF));   // 0 - 1
        }
        for (int i = 0; i < alphaStops.size(); i++) {
            StopAlpha stopAlpha = alphaStops.get(i);
            colorList.append(String.format(Locale.getDefault(), "%.3f,%.3f,", stopAlpha.position, stopAlpha.alpha));
        }

        // Drops the trailing comma left by the last appended pair.
        if (colorList.charAt(colorList.length() - 1) == ',') colorList.deleteCharAt(colorList.length() - 1);
        colorList = colorList.append("],\"ix\":9}}");
        String gradient = colorList.toString();

        String params = "\"s\":{\"a\":0,\"k\":[%d,%d],\"ix\":5}";
        // Endpoints are written as whole-number coordinates.
        String start = String.format(Locale.getDefault(), params, this.start.x, this.start.y);
        params = "\"e\":{\"a\":0,\"k\":[%d,%d],\"ix\":6}";
        String end = String.format(Locale.getDefault(), params, this.end.x, this.end.y);
        params = "{\"ty\":\"gf\",\"o\":{\"a\":0,\"k\":100,\"ix\":10},\"r\":1,\"bm\":0,%s,%s,%s,\"t\":%d,\"nm\":\"Gradient Fill 1\",\"mn\":\"ADBE Vector Graphic - G-Fill\",\"hd\":false}";
        // The composed string is parsed back so that callers get a JSONObject. Fill opacity is
        // fixed at 100, and the t field carries version, which is always 1.
        String fill = String.format(Locale.getDefault(), params, gradient, start, end, this.version);
        return new JSONObject(fill);
    }
}
