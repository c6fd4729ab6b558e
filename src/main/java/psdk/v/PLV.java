/*
 * Gives a plain View its whole look through its background, chosen once while it is built from the
 * integer line_level attribute. Every constructor reaches init, which reads the attribute (default
 * 3), recycles the TypedArray, then passes the level to setLineBgOnLevel. That switch sends 1 to
 * 12 to one painter each and any other value to level 3. Levels 1 to 4 use colour strings from the
 * shared ColorSchemeHolder scheme. Levels 6 to 12 use fixed colour strings or gradients and switch
 * to a second set of strings when PassportUtils.isMockClient() is true. Nothing is re-read after
 * construction, so a later scheme change does not repaint the view.
 */
package psdk.v;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import app.passport.login.PassportUtils;
import app.theme2.ColorSchemeHolder;

import org.velreren.android.video.ui.account.R;

@Keep
public class PLV extends View {
    /**
     * Chains through the two- and three-argument forms with null attrs and style 0, so a view
     * built in code still runs init and gets level 3.
     */
    public PLV(Context context) {
        this(context, null);
    }

    public PLV(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PLV(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    /**
     * Needs API 21 for the matching View constructor; defStyleRes is passed on so a style resource
     * can also supply line_level.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PLV(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Runs from the three- and four-argument constructors, after super, so the background it sets
     * replaces any background the View constructor applied from attrs.
     */
    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PLV,
                defStyleAttr,defStyleRes);
        // Falls back to 3 when neither the XML tag, the theme attribute nor the style resource
        // sets line_level.
        int level = ta.getInt(R.styleable.PLV_line_level, 3);
        ta.recycle();
        setLineBgOnLevel(level);
    }

    /**
     * Maps the level to one painter. For example, line_level="7" calls setPadLineLevel7, and a
     * missing attribute reaches case 3 through the default read in init.
     */
    private void setLineBgOnLevel(int level) {
        switch (level) {
            case 1:
                setLineBgLevel1();
                break;
            case 2:
                setLineBgLevel2();
                break;
            case 3:
                setLineBgLevel3();
                break;
            case 4:
                setLineBgLevel4();
                break;
            case 5:
                setLineBgLevel5();
                break;
            case 6:
                setPadLineLevel6();
                break;
            case 7:
                setPadLineLevel7();
                break;
            case 8:
                setPadLineLevel8();
                break;
            case 9:
                setPadLineLevel9();
                break;
            case 10:
                setPadLineLevel10();
                break;
            case 11:
                setLineLevel11();
                break;
            case 12:
                setLineLevel12();
                break;
            // Values outside 1 to 12, such as 0 or 13, end up here and look exactly like level 3.
            default:
                setLineBgLevel3();
                break;
        }
    }
    /**
     * Levels 1 to 4 each pass one scheme field to parseColorOrDefault with a first argument of 0,
     * and then call setBackgroundColor with the result.
     */
    private void setLineBgLevel1() {
        this.setBackgroundColor(PassportUtils.parseColorOrDefault(0,
                ColorSchemeHolder.instance.colorScheme.shadowLightAlt));
    }

    private void setLineBgLevel2() {
        this.setBackgroundColor(PassportUtils.parseColorOrDefault(0,
                ColorSchemeHolder.instance.colorScheme.shadowLightTwo));
    }

    private void setLineBgLevel3() {
        this.setBackgroundColor(PassportUtils.parseColorOrDefault(0,
                ColorSchemeHolder.instance.colorScheme.shadowLightThree));
    }

    private void setLineBgLevel4() {
        this.setBackgroundColor(PassportUtils.parseColorOrDefault(0,
                ColorSchemeHolder.instance.colorScheme.shadowLightFour));
    }
    /**
     * Builds a two-stop linear gradient. Each stop is taken from its own pair of strings, and
     * isMockClient() is asked once for each stop.
     */
    private void setPadLineLevel6() {
        int firstColorDefault = PassportUtils.parseColorOrDefault(0, "#00000000");
        int firstColor =  PassportUtils.isMockClient() ?
                PassportUtils.parseColorOrDefault(0, "#00FFFFFF") : firstColorDefault;

        int secondColorDefault = PassportUtils.parseColorOrDefault(0, "#29000000");
        int secondColor =  PassportUtils.isMockClient() ?
                PassportUtils.parseColorOrDefault(0, "#29FFFFFF") : secondColorDefault;

        // With BL_TR the first array entry sits at the bottom-left corner and the second at the
        // top-right, so firstColor starts the ramp here.
        GradientDrawable gradientDrawable =  new GradientDrawable(GradientDrawable.Orientation.BL_TR,
                new int[] {
                    firstColor, secondColor
                });
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        this.setBackground(gradientDrawable);
        // Force dark stays off on SDK_INT 30 or higher, so the drawn gradient keeps its colours.
        if (android.os.Build.VERSION.SDK_INT > 29) {
            setForceDarkAllowed(false);
        }
    }
    /**
     * Same colours as level 6 but with the array order swapped, so the gradient runs the other way
     * across the view.
     */
    private void setPadLineLevel7() {
        int firstColorDefault = PassportUtils.parseColorOrDefault(0, "#00000000");
        int firstColor =  PassportUtils.isMockClient() ?
                PassportUtils.parseColorOrDefault(0, "#00FFFFFF") : firstColorDefault;

        int secondColorDefault = PassportUtils.parseColorOrDefault(0, "#29000000");
        int secondColor =  PassportUtils.isMockClient() ?
                PassportUtils.parseColorOrDefault(0, "#29FFFFFF") : secondColorDefault;
        GradientDrawable gradientDrawable =  new GradientDrawable(GradientDrawable.Orientation.BL_TR
                ,new int[]{
                secondColor,firstColor
        });
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        this.setBackground(gradientDrawable);
        // setForceDarkAllowed only exists from API 29. This guard runs it only from API 30, so on
        // 29 force dark is left at its default.
        if (android.os.Build.VERSION.SDK_INT > 29) {
            setForceDarkAllowed(false);
        }
    }

    /**
     * Fills a rounded rectangle with one solid colour rather than a gradient; the mock and default
     * strings are two fixed opaque colours.
     */
    private void setPadLineLevel8() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        float radius = PassportUtils.dpToPx(1);
        // The eight floats are x/y radius pairs for the top-left, top-right, bottom-right and
        // bottom-left corners. All are equal, so every corner is rounded by 1dp converted to
        // pixels.
        gradientDrawable.setCornerRadii(new float[]{radius,radius,radius,radius,radius,
                radius,radius,radius});
        int color = PassportUtils.isMockClient() ?
                PassportUtils.parseColorOrDefault(0, "#FF19A63E") :
                PassportUtils.parseColorOrDefault(0, "#FF00B32D");
        gradientDrawable.setColor(color);
        this.setBackground(gradientDrawable);

    }
    /**
     * Levels 9 to 12 each pick one of two fixed strings through isMockClient() and set it as a
     * flat background colour.
     */
    private void setPadLineLevel9() {

        this.setBackgroundColor(PassportUtils.isMockClient() ?
                PassportUtils.parseColorOrDefault(0, "#0AFFFFFF") :
                PassportUtils.parseColorOrDefault(0, "#0A000000"));
    }
    private void setPadLineLevel10() {

        this.setBackgroundColor(PassportUtils.isMockClient() ?
                PassportUtils.parseColorOrDefault(0, "#14FFFFFF") :
                PassportUtils.parseColorOrDefault(0, "#14000000"));
    }
    private void setLineLevel12() {
        this.setBackgroundColor(PassportUtils.isMockClient() ?
                PassportUtils.parseColorOrDefault(0, "#80FFFFFF") :
                PassportUtils.parseColorOrDefault(0, "#80000000"));
    }
    private void setLineLevel11() {
        this.setBackgroundColor(PassportUtils.isMockClient() ?
                PassportUtils.parseColorOrDefault(0, "#0DFFFFFF") :
                PassportUtils.parseColorOrDefault(0, "#1A000000"));
    }
    /**
     * Level 5 has no look of its own and delegates to level 3, the same as the default branch.
     */
    private void setLineBgLevel5() {
        setLineBgLevel3();
    }
}
