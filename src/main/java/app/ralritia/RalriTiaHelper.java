/*
 * Builds an on-screen overlay that lists key/value lines with their values lined up in one column,
 * plus a Debug button that opens the doctor screen for the helper's key. The constructor adds the
 * overlay TextView only when PlayerRateCache.enabled is set. It also prepares a PaintState whose
 * paint copies that TextView's text size, so measurements match what is drawn. alignTabs takes
 * newline-separated text, measures the part before each line's tab and replaces each tab with an
 * invisible spacer sized to push every value to the same x position. Spacers are cached and
 * rebuilt only when the key list changes.
 */
package app.ralritia;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import graphics.paint.PaintState;
import player.log.PlayerLog;
import player.ratecache.PlayerRateCache;
import app.display.DensityUtils;

public final class RalriTiaHelper {
    /**
     * Passed to PlayerRateCache and to the doctor screen when Debug is clicked.
     */
    public final String key;
    public ViewGroup container;
    public TextView tabText;
    public Button debugButton;
    /**
     * Holds the measuring paint, the last key list (items), the spacer drawables (cache) and the
     * dirty flag, which alignTabs sets true once cache matches items.
     */
    public final PaintState measureCache;

    public RalriTiaHelper(ViewGroup viewgroup, String s) {
        key = s;
        container = viewgroup;
        // The overlay needs rate caching enabled and a container. Its layout params depend on the
        // container type; any other container type gets the default params from addView.
        if (PlayerRateCache.enabled && tabText == null && viewgroup != null) {
            tabText = new TextView(container.getContext());
            ViewGroup.MarginLayoutParams params;
            if (container instanceof RelativeLayout) {
                int leftMargin = DensityUtils.dpToPx(20F);
                // -2 is WRAP_CONTENT and rule 15 is CENTER_VERTICAL, so the overlay is 140dp wide,
                // sits 20dp from the left and is vertically centered.
                RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(140F), -2);
                relativeParams.leftMargin = leftMargin;
                relativeParams.addRule(15);
                params = relativeParams;
            } else
            if (container instanceof FrameLayout) {
                // In a FrameLayout the overlay is 140dp wide with a 10dp right margin and the
                // given gravity.
                FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(DensityUtils.dpToPx(140F), -2);
                frameParams.rightMargin = DensityUtils.dpToPx(10F);
                frameParams.gravity = 0x800013;
                params = frameParams;
            } else
            {
                params = null;
            }
            // Sizes are dp converted to pixels; setTextSize(float) reads 6 as sp.
            tabText.setMinHeight(DensityUtils.dpToPx(175F));
            tabText.setBackgroundColor(Color.parseColor("#77000000"));
            int horizontalPadding = DensityUtils.dpToPx(8F);
            int verticalPadding = DensityUtils.dpToPx(4F);
            tabText.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            tabText.setTextColor(-16711936);
            tabText.setTextSize(6F);
            if (params != null) {
                container.addView(tabText, params);
            } else
            {
                container.addView(tabText);
            }
        }
        PlayerRateCache.getOrCreate(s);
        // The Debug button is added whenever a container exists, even when the overlay was not
        // created.
        if (container != null) {
            if (debugButton == null) {
                debugButton = new Button(container.getContext());
                debugButton.setText("Debug");
                debugButton.setTextSize(10F);
                debugButton.setTextColor(-16711936);
                debugButton.setBackgroundColor(0x33ffffff);
                RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(-2, -2);
                buttonParams.addRule(15);
                container.addView(debugButton, buttonParams);
                debugButton.setOnClickListener(new TabHelperClickListener(this));
            } else
            if (debugButton.getParent() == null) {
                RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(-2, -2);
                buttonParams.addRule(15);
                container.addView(debugButton, buttonParams);
                debugButton.setOnClickListener(new TabDebugClickListener(this));
            }
        }
        PaintState paintstate = new PaintState();
        Paint paint = paintstate.paint = new Paint();
        paintstate.items = new ArrayList<>();
        paintstate.cache = new ArrayList<>();
        measureCache = paintstate;
        // Without an overlay the paint keeps its default text size, and alignTabs returns early
        // anyway.
        if (tabText != null)
        {
            paint.setTextSize(tabText.getPaint().getTextSize());
            measureCache.dirty = false;
        }
    }

    public final void alignTabs(Object obj) {
        // obj must be a String, or the cast throws ClassCastException; each line is expected as
        // key, tab, value.
        String s = (String) obj;
        if (tabText != null)
        {
            PaintState paintstate = measureCache;
            ArrayList keys = new ArrayList<>();
            String[] lines = s.split("\n");
            if (lines != null)
            {
                for (String line : lines)
                {
                    if (line != null)
                    {
                        // The key is the text before the first tab, or the whole line when it has
                        // no tab.
                        keys.add(line.split("\t")[0]);
                    }
                }
            }
            // A changed key list clears the flag so widths are measured again; identical keys
            // reuse the cached spacers even when the values differ.
            if (!paintstate.items.equals(keys))
            {
                PlayerLog.logInfo("{RalriTiaHelpper}", "keys had been changed, so need measure again.");
                paintstate.dirty = false;
                paintstate.items = keys;
            }
            if (!paintstate.dirty)
            {
                PlayerLog.logInfo("{RalriTiaHelpper}", "begin to measure key and create tab drawable.");
                int keyCount = keys.size();
                float[] widths = new float[keyCount];
                int measureCount = keys.size();
                float f = 0.0F;
                // Stores each key's width while tracking the widest one.
                for (int k = 0; k < measureCount; k++)
                {
                    float f2 = paintstate.paint.measureText((String) keys.get(k));
                    if (f2 >= f)
                    {
                        f = f2;
                    }
                    widths[k] = f2;
                }

                // Each spacer fills the gap between its key and the widest key plus a fixed margin.
                float f1 = f + 50F;
                // Worked example: key widths 30 and 80 give f1 = 130, so the spacers are 100 and
                // 50 wide and both values start at x = 130; the widest key always gets a 50-wide
                // spacer.
                ArrayList drawables = new ArrayList<>(keyCount);
                for (int k = 0; k < keyCount; k++)
                {
                    ShapeDrawable shapedrawable = new ShapeDrawable();
                    // Color 0 is fully transparent, so the spacer shows only as empty space of its
                    // bound width.
                    shapedrawable.getPaint().setColor(0);
                    shapedrawable.setBounds(0, 0, (int)(f1 - widths[k]), 5);
                    drawables.add(shapedrawable);
                }

                paintstate.dirty = true;
                paintstate.cache = drawables;
            }
            ArrayList spacers = paintstate.cache;
            SpannableString spannablestring = new SpannableString(s);
            int spacerCount = spacers.size();
            int searchFrom = 0;
            // The i-th tab found in the text gets the i-th key's spacer, so the columns line up
            // when each line has exactly one tab. Once no tab remains, the later iterations add
            // nothing.
            for (int i = 0; i < spacerCount; i++)
            {
                int tabIndex = s.indexOf("\t", searchFrom);
                if (tabIndex >= 0)
                {
                    ImageSpan span = new ImageSpan((ShapeDrawable) spacers.get(i));
                    searchFrom = tabIndex + 1;
                    // The span covers just the tab character, which the spacer drawable replaces
                    // on screen.
                    spannablestring.setSpan(span, tabIndex, searchFrom, 18);
                }
            }
            tabText.setText(spannablestring);
        }
    }

}
