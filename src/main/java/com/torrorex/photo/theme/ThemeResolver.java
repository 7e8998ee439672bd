/*
 * Maps one global style code to the colors, drawables and text colors screens should use, and
 * paints views with them. Each style code puts a hue in the tens digit and a light (0) or dark (1)
 * variant in the units digit, and the static field currentStyle holds the active code that nearly
 * every method switches on. Most lookups only ask whether the code is one of the nine white
 * variants or one of the nine black ones; the bar setter, the transparent-bar setter and the
 * preview-image lookup also tell the hues apart. Callers set currentStyle before asking for
 * resources or painting, because views painted earlier keep their old colors until a setter runs
 * again. Codes outside the eighteen constants take each switch's default, which is a light answer
 * in most methods but the dark answer in isDarkTheme and pickWhiteValue.
 */
package com.torrorex.photo.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torrorex.photo.constants.R2;
import com.torrorex.photo.pref.ThemeUtils;

/**
 * Holds no instance state: every member is static, so all callers share the single currentStyle
 * field and there is nothing to construct or release.
 */
public class ThemeResolver {

    /**
     * Style codes follow hue * 10 + shade, where shade 0 is the white variant and shade 1 the
     * black one; hue 0 is the plain pair, so styleWhite is 0 and styleBlack is 1. For example
     * styleBlackBlue is 6 * 10 + 1 = 61 and its white partner styleWhiteBlue is 60.
     */
    public static final int styleWhite = 0;
    public static final int styleBlack = 1;
    /**
     * Hues 1 to 8 follow; each product such as 1 * 10 is a constant expression, which Java
     * requires for the case labels below, so the codes here are 10 and 11.
     */
    public static final int styleWhiteRed = 1 * 10;
    public static final int styleBlackRed = 1 * 10 + 1;
    public static final int styleWhiteOrange = 2 * 10;
    public static final int styleBlackOrange = 2 * 10 + 1;
    public static final int styleWhiteYellow = 3 * 10;
    public static final int styleBlackYellow = 3 * 10 + 1;
    public static final int styleWhiteGreen = 4 * 10;
    public static final int styleBlackGreen = 4 * 10 + 1;
    /**
     * Green2 is a separate hue with index 5, giving 50 and 51, so it cannot collide with
     * styleWhiteGreen (40) or styleBlackGreen (41).
     */
    public static final int styleWhiteGreen2 = 5 * 10;
    public static final int styleBlackGreen2 = 5 * 10 + 1;
    public static final int styleWhiteBlue = 6 * 10;
    public static final int styleBlackBlue = 6 * 10 + 1;
    public static final int styleWhitePurple = 7 * 10;
    public static final int styleBlackPurple = 7 * 10 + 1;
    /**
     * Pink has the highest hue index, 8, giving 80 and 81; any code not listed as a case in a
     * given switch, such as 90 or 91, takes that switch's default branch.
     */
    public static final int styleWhitePink = 8 * 10;
    public static final int styleBlackPink = 8 * 10 + 1;
    /**
     * Active style read by almost every method; it starts as styleBlack (1), so until something
     * assigns it the dark resources are returned. Within this class only resetTheme writes it, and
     * applyTheme leaves it untouched, so outside code that changes the theme must assign this
     * field itself for the lookups to follow.
     */
    public static int currentStyle = styleBlack;

    /**
     * Returns the preview image for the code passed in rather than for currentStyle, so a list can
     * show every theme's image whichever theme is active. Each of the eighteen codes has its own
     * image, distinguishing both hue and shade.
     */
    public static int getThemeImage(int themeType) {
        switch (themeType) {
            case styleWhite:
                return R2.Drawables.theme_image_white;
            case styleWhiteRed:
                return R2.Drawables.theme_image_white_red;
            case styleWhiteOrange:
                return R2.Drawables.theme_image_white_orange;
            case styleWhiteYellow:
                return R2.Drawables.theme_image_white_yellow;
            case styleWhiteGreen:
                return R2.Drawables.theme_image_white_green;
            case styleWhiteGreen2:
                return R2.Drawables.theme_image_white_green2;
            case styleWhiteBlue:
                return R2.Drawables.theme_image_white_blue;
            case styleWhitePurple:
                return R2.Drawables.theme_image_white_purple;
            case styleWhitePink:
                return R2.Drawables.theme_image_white_pink;

            // The black cases come after the white ones; the order of labels has no effect because
            // each code matches exactly one label.
            case styleBlack:
                return R2.Drawables.theme_image_black;
            case styleBlackRed:
                return R2.Drawables.theme_image_black_red;
            case styleBlackOrange:
                return R2.Drawables.theme_image_black_orange;
            case styleBlackYellow:
                return R2.Drawables.theme_image_black_yellow;
            case styleBlackGreen:
                return R2.Drawables.theme_image_black_green;
            case styleBlackGreen2:
                return R2.Drawables.theme_image_black_green2;
            case styleBlackBlue:
                return R2.Drawables.theme_image_black_blue;
            case styleBlackPurple:
                return R2.Drawables.theme_image_black_purple;
            case styleBlackPink:
                return R2.Drawables.theme_image_black_pink;

            // A code with no label, such as 2, 12 or a negative number, falls back to
            // theme_image_white instead of failing, so the caller always receives a value.
            default:
                return R2.Drawables.theme_image_white;
        }
    }

    /**
     * Forwards the context and pos unchanged to ThemeUtils.setThemeType. Nothing here assigns
     * currentStyle, so every getter in this class keeps returning resources for the previous style
     * until currentStyle itself changes.
     */
    public static void applyTheme(Context act, int pos) {
        ThemeUtils.setThemeType(act, pos);
    }

    /**
     * Sets currentStyle back to styleBlack and returns the new value, 1, through the assignment
     * expression. The context is not read, so null is accepted, and views painted before the call
     * keep their colors until a setter is run on them again.
     */
    public static int resetTheme(Context act) {
        return (currentStyle = styleBlack);
    }

    /**
     * Returns the common text color id for the active style; only the shade matters, so
     * styleWhitePink (80) and styleWhite (0) give the same theme_txt_common_white.
     */
    public static int getTxtCommonColor() {
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                return R2.Colors.theme_txt_common_white;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                return R2.Colors.theme_txt_common_black;

            // An unlisted code, for example 2, is treated as light here and gets the white text
            // color.
            default:
                return R2.Colors.theme_txt_common_white;
        }
    }

    /**
     * Returns the subheading text color id split only by shade; currentStyle = styleBlackOrange
     * (21) takes the black branch and returns theme_txt_subhead_black, the same id
     * setSubheadTextColor applies.
     */
    public static int getTxtSubheadColor() {
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                return R2.Colors.theme_txt_subhead_white;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                return R2.Colors.theme_txt_subhead_black;

            default:
                return R2.Colors.theme_txt_subhead_white;
        }
    }

    /**
     * Returns the main item text color id. Dark styles reuse theme_txt_common_black, the value
     * getTxtCommonColor gives them, while light styles and unknown codes get the separate
     * theme_txt_main_item_white.
     */
    public static int getTxtMainItemColor() {
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                return R2.Colors.theme_txt_main_item_white;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                return R2.Colors.theme_txt_common_black;

            default:
                return R2.Colors.theme_txt_main_item_white;
        }
    }

    /**
     * Returns the count text color id. Dark styles reuse theme_txt_subhead_black, so on a dark
     * theme counts match getTxtSubheadColor; light styles and unknown codes get
     * theme_txt_main_count_white. Example: styleBlackPurple (71) returns the subheading color.
     */
    public static int getTxtMainCountColor() {
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                return R2.Colors.theme_txt_main_count_white;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                return R2.Colors.theme_txt_subhead_black;

            default:
                return R2.Colors.theme_txt_main_count_white;
        }
    }

    /**
     * Paints bar with a bar color chosen per hue and shade, one of only two setters that tell all
     * eighteen styles apart. The id is resolved to a color through act before painting; act must
     * be non-null whenever bar is non-null.
     */
    public static void setBarBackground(Context act, View bar) {
        int bgColor;
        // The whole lookup sits inside this check, so a null bar returns at once and act is never
        // touched.
        if (bar != null) {
            // Each case maps one code to its own color; currentStyle = styleWhiteGreen (40) paints
            // theme_bar_white_green, and styleBlackGreen (41) paints theme_bar_black_green.
            switch (currentStyle) {
                case styleWhite:
                    bgColor = R2.Colors.theme_bar_white;
                    break;
                case styleBlack:
                    bgColor = R2.Colors.theme_bar_black;
                    break;
                case styleWhiteRed:
                    bgColor = R2.Colors.theme_bar_white_red;
                    break;
                case styleBlackRed:
                    bgColor = R2.Colors.theme_bar_black_red;
                    break;
                case styleWhiteOrange:
                    bgColor = R2.Colors.theme_bar_white_orange;
                    break;
                case styleBlackOrange:
                    bgColor = R2.Colors.theme_bar_black_orange;
                    break;
                case styleWhiteYellow:
                    bgColor = R2.Colors.theme_bar_white_yellow;
                    break;
                case styleBlackYellow:
                    bgColor = R2.Colors.theme_bar_black_yellow;
                    break;
                case styleWhiteGreen:
                    bgColor = R2.Colors.theme_bar_white_green;
                    break;
                case styleBlackGreen:
                    bgColor = R2.Colors.theme_bar_black_green;
                    break;
                case styleWhiteGreen2:
                    bgColor = R2.Colors.theme_bar_white_green2;
                    break;
                case styleBlackGreen2:
                    bgColor = R2.Colors.theme_bar_black_green2;
                    break;
                case styleWhiteBlue:
                    bgColor = R2.Colors.theme_bar_white_blue;
                    break;
                case styleBlackBlue:
                    bgColor = R2.Colors.theme_bar_black_blue;
                    break;
                case styleWhitePurple:
                    bgColor = R2.Colors.theme_bar_white_purple;
                    break;
                case styleBlackPurple:
                    bgColor = R2.Colors.theme_bar_black_purple;
                    break;
                case styleWhitePink:
                    bgColor = R2.Colors.theme_bar_white_pink;
                    break;
                case styleBlackPink:
                    bgColor = R2.Colors.theme_bar_black_pink;
                    break;
                // Codes outside the table, such as 12 or 90, paint the plain white bar color.
                default:
                    bgColor = R2.Colors.theme_bar_white;
                    break;
            }
            // setBackgroundColor expects a packed color value rather than a resource id, so the id
            // is first turned into a color through the Resources of act; passing the id itself
            // would be read as raw color bits.
            bar.setBackgroundColor(act.getResources().getColor(bgColor));
        }
    }

    /**
     * Returns the bar color id split only by shade, unlike setBarBackground which chooses per hue:
     * styleBlackRed (11) gives theme_bar_black here but theme_bar_black_red there. The result is
     * an id and must be resolved before use as a color.
     */
    public static int getBarColor() {
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                return R2.Colors.theme_bar_white;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                return R2.Colors.theme_bar_black;

            default:
                return R2.Colors.theme_bar_white;
        }
    }

    /**
     * Paints any number of item views with the item background color for the active shade. The id
     * is picked once before the loop, so every view in one call receives the same color.
     */
    public static void setItemBackground(Context act, View... itemss) {
        int bgColor;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                bgColor = R2.Colors.theme_item_white;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                bgColor = R2.Colors.theme_item_black;
                break;

            default:
                bgColor = R2.Colors.theme_item_white;
                break;
        }
        // A null array, as from passing (View[]) null, skips the loop; with no arguments the array
        // is empty and nothing is painted.
        if (itemss != null)
            for (View item : itemss) {
                // Null entries are skipped one by one, and act is dereferenced only here, so act
                // may be null when every entry is null.
                if (item != null)
                    item.setBackgroundColor(act.getResources().getColor(bgColor));
            }
    }

    /**
     * Paints views with the transparent-bar color, which like setBarBackground is chosen per hue
     * and shade. Unlike that method it takes many views, and it runs the switch even when no view
     * is passed.
     */
    public static void setTransparentBarBackground(Context act, View... itemss) {
        int bgColor;
        switch (currentStyle) {
            case styleWhite:
                bgColor = R2.Colors.theme_transparent_bar_white;
                break;
            case styleBlack:
                bgColor = R2.Colors.theme_transparent_bar_black;
                break;
            // Example: currentStyle = styleWhiteRed (10) selects theme_transparent_bar_white_red,
            // while styleBlackRed (11) two cases below selects the black red variant.
            case styleWhiteRed:
                bgColor = R2.Colors.theme_transparent_bar_white_red;
                break;
            case styleBlackRed:
                bgColor = R2.Colors.theme_transparent_bar_black_red;
                break;
            case styleWhiteOrange:
                bgColor = R2.Colors.theme_transparent_bar_white_orange;
                break;
            case styleBlackOrange:
                bgColor = R2.Colors.theme_transparent_bar_black_orange;
                break;
            case styleWhiteYellow:
                bgColor = R2.Colors.theme_transparent_bar_white_yellow;
                break;
            case styleBlackYellow:
                bgColor = R2.Colors.theme_transparent_bar_black_yellow;
                break;
            case styleWhiteGreen:
                bgColor = R2.Colors.theme_transparent_bar_white_green;
                break;
            case styleBlackGreen:
                bgColor = R2.Colors.theme_transparent_bar_black_green;
                break;
            case styleWhiteGreen2:
                bgColor = R2.Colors.theme_transparent_bar_white_green2;
                break;
            case styleBlackGreen2:
                bgColor = R2.Colors.theme_transparent_bar_black_green2;
                break;
            case styleWhiteBlue:
                bgColor = R2.Colors.theme_transparent_bar_white_blue;
                break;
            case styleBlackBlue:
                bgColor = R2.Colors.theme_transparent_bar_black_blue;
                break;
            case styleWhitePurple:
                bgColor = R2.Colors.theme_transparent_bar_white_purple;
                break;
            case styleBlackPurple:
                bgColor = R2.Colors.theme_transparent_bar_black_purple;
                break;
            case styleWhitePink:
                bgColor = R2.Colors.theme_transparent_bar_white_pink;
                break;
            case styleBlackPink:
                bgColor = R2.Colors.theme_transparent_bar_black_pink;
                break;
            // Any unlisted code, such as 91, uses theme_transparent_bar_white.
            default:
                bgColor = R2.Colors.theme_transparent_bar_white;
                break;
        }
        // A null array and null entries are skipped, and the id is resolved through act once per
        // non-null view.
        if (itemss != null)
            for (View item : itemss) {
                if (item != null)
                    item.setBackgroundColor(act.getResources().getColor(bgColor));
            }
    }


    /**
     * Returns the divider line color id by shade; setLineBackground applies the same two ids to
     * views.
     */
    public static int getLineColor() {
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                return R2.Colors.theme_line_white;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                return R2.Colors.theme_line_black;

            default:
                return R2.Colors.theme_line_white;
        }
    }

    /**
     * Sets line backgrounds from the same shade split as getLineColor. No Context parameter is
     * needed because setBackgroundResource resolves the id through each view's own resources.
     */
    public static void setLineBackground(View... lines) {
        int bgColor;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                bgColor = R2.Colors.theme_line_white;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                bgColor = R2.Colors.theme_line_black;
                break;

            default:
                bgColor = R2.Colors.theme_line_white;
                break;
        }
        // A null array skips the loop, and an empty one leaves nothing to do.
        if (lines != null)
            for (View line : lines) {
                // The color id goes to setBackgroundResource unresolved, so, unlike the color
                // setters above, no getColor step is needed; null entries are skipped.
                if (line != null)
                    line.setBackgroundResource(bgColor);
            }
    }

    /**
     * Paints root with the root background color for the active shade. The switch runs before the
     * null check, and the color is resolved through act.getApplicationContext() instead of act
     * itself, so act must be non-null whenever root is non-null.
     */
    public static void setRootBackground(Context act, View root) {
        int bgColor;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                bgColor = R2.Colors.theme_root_background_white;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                bgColor = R2.Colors.theme_root_background_black;
                break;

            // Unlisted codes, such as 5, get the white root background.
            default:
                bgColor = R2.Colors.theme_root_background_white;
                break;
        }

        // A null root is ignored, so act is not used in that case.
        if (root != null) {
            root.setBackgroundColor(act.getApplicationContext().getResources().getColor(bgColor));
        }
    }


    /**
     * Returns the same id setRootBackground would paint, for callers that need the value without a
     * view; styleWhiteYellow (30) gives theme_root_background_white and styleBlackYellow (31)
     * gives theme_root_background_black.
     */
    public static int getRootBackgroundColor() {
        int bgColor;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                bgColor = R2.Colors.theme_root_background_white;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                bgColor = R2.Colors.theme_root_background_black;
                break;
            default:
                bgColor = R2.Colors.theme_root_background_white;
                break;
        }

        return bgColor;

    }

    // Only the white styles count as light; any other value is treated as dark.
    public static boolean isDarkTheme() {

        // The black cases and the default both return true, so a light code missing from the white
        // list reads as dark. Example: currentStyle = 5 is not a constant and returns true, while
        // getRootBackgroundColor gives that same code the white background.
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                return false;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                return true;
            default:
                return true;
        }

    }

    /**
     * Sets the text color of buttons to the common text color for the active shade, the id
     * getTxtCommonColor returns, resolved through act for each button.
     */
    public static void setButtonTextColor(Context act, Button... btns) {
        int bgColor;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                bgColor = R2.Colors.theme_txt_common_white;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                bgColor = R2.Colors.theme_txt_common_black;
                break;

            default:
                bgColor = R2.Colors.theme_txt_common_white;
                break;
        }
        // A null array and null buttons are skipped; act is read only for a non-null button.
        if (btns != null)
            for (Button btn : btns) {
                if (btn != null)
                    btn.setTextColor(act.getResources().getColor(bgColor));
            }
    }

    /**
     * Gives each view the lock-number selector drawable for the active shade;
     * setBackgroundResource loads it, so no Context is required. For styleWhiteBlue (60) every
     * non-null view gets btn_white_lock_num_selector.
     */
    public static void setLockNumBackground(View... btns) {
        int bgColor;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                bgColor = R2.Drawables.btn_white_lock_num_selector;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                bgColor = R2.Drawables.btn_black_lock_num_selector;
                break;

            default:
                bgColor = R2.Drawables.btn_white_lock_num_selector;
                break;
        }
        // A null array and null entries are skipped.
        if (btns != null)
            for (View btn : btns) {
                if (btn != null)
                    btn.setBackgroundResource(bgColor);
            }
    }


    /**
     * Sets the text color of text views using the same common-text ids as setButtonTextColor,
     * resolved through act for each view.
     */
    public static void setTextViewColor(Context act, TextView... vs) {
        int bgColor;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                bgColor = R2.Colors.theme_txt_common_white;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                bgColor = R2.Colors.theme_txt_common_black;
                break;

            default:
                bgColor = R2.Colors.theme_txt_common_white;
                break;
        }
        // A null array and null views are skipped, so act may be null if no view is non-null.
        if (vs != null)
            for (TextView v : vs) {
                if (v != null)
                    v.setTextColor(act.getResources().getColor(bgColor));
            }
    }

    // Returns whiteValue for the white styles, blackValue for everything else.
    public static int pickWhiteValue(int whiteValue, int blackValue) {
        // Picks between two caller-supplied ints instead of resource ids, so any value can follow
        // the theme. Unknown codes take blackValue here, whereas pickBlackValue gives them
        // whiteValue; the two agree on all eighteen constants and differ only for other codes.
        // Example: with currentStyle = 2, pickWhiteValue(3, 7) returns 7 but pickBlackValue(3, 7)
        // returns 3.
        int value;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                value = whiteValue;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                value = blackValue;
                break;

            default:
                value = blackValue;
                break;
        }
        return value;
    }

    /**
     * Paints a bar by shade: light styles get the ordinary theme_bar_white, dark styles get
     * theme_stroke_lock_num_black rather than theme_bar_black. The null check follows the switch,
     * and act is read only when bar is non-null.
     */
    public static void setAltBarBackground(Context act, View bar) {
        int bgColor;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                bgColor = R2.Colors.theme_bar_white;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                bgColor = R2.Colors.theme_stroke_lock_num_black;
                break;

            default:
                bgColor = R2.Colors.theme_bar_white;
                break;
        }
        if (bar != null)
            bar.setBackgroundColor(act.getResources().getColor(bgColor));
    }

    /**
     * Gives shape the bg_shape_white or bg_shape_black drawable by shade. act is not read, so it
     * may be null; a null shape is skipped.
     */
    public static void setShapeBackground(Context act, View shape) {
        int bgColor;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                bgColor = R2.Drawables.bg_shape_white;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                bgColor = R2.Drawables.bg_shape_black;
                break;

            default:
                bgColor = R2.Drawables.bg_shape_white;
                break;
        }
        if (shape != null)
            shape.setBackgroundResource(bgColor);
    }

    /**
     * Sets the subheading text color, the id getTxtSubheadColor returns, on each passed text view.
     * A null array is skipped, and the id is resolved through act on every iteration.
     */
    public static void setSubheadTextColor(Context act, TextView... vs) {
        int bgColor;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                bgColor = R2.Colors.theme_txt_subhead_white;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                bgColor = R2.Colors.theme_txt_subhead_black;
                break;

            default:
                bgColor = R2.Colors.theme_txt_subhead_white;
                break;
        }
        if (vs != null)
            for (TextView v : vs) {
                v.setTextColor(act.getResources().getColor(bgColor));
            }
    }

    /**
     * Returns the settings button drawable by shade: styleBlackPink (81) gives black_btn_setting,
     * while a light code or an unknown code such as 4 gives white_btn_setting.
     */
    public static int getSettingButtonRes() {
        int resId1;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId1 = R2.Drawables.white_btn_setting;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId1 = R2.Drawables.black_btn_setting;
                break;

            default:
                resId1 = R2.Drawables.white_btn_setting;
                break;
        }
        return resId1;
    }

    /**
     * Returns the back button drawable by shade; getBlackBackButtonRes returns the dark one
     * whatever the theme.
     */
    public static int getBackButtonRes() {
        int resId1;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId1 = R2.Drawables.white_btn_back;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId1 = R2.Drawables.black_btn_back;
                break;

            default:
                resId1 = R2.Drawables.white_btn_back;
                break;
        }
        return resId1;
    }

    /**
     * Returns black_btn_back without reading currentStyle, so it equals getBackButtonRes only
     * while a black style is active.
     */
    public static int getBlackBackButtonRes() {
        return R2.Drawables.black_btn_back;
    }

    /**
     * Returns white_help for the nine light codes and black_help for the nine dark ones;
     * styleWhiteOrange (20) and an unknown code such as 4 both get white_help.
     */
    public static int getHelpRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_help;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_help;
                break;

            default:
                resId = R2.Drawables.white_help;
                break;
        }
        return resId;
    }

    /**
     * Light styles and unknown codes get donate, dark styles get donate_white; this pair does not
     * use the white_ and black_ prefixes of the neighbouring lookups, so its mapping is read from
     * the cases rather than the names.
     */
    public static int getDonateRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.donate;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.donate_white;
                break;

            default:
                resId = R2.Drawables.donate;
                break;
        }
        return resId;
    }

    /**
     * Chooses white_opinion or black_opinion by shade; hue makes no difference, so styleBlackGreen
     * (41) and styleBlack (1) both give black_opinion.
     */
    public static int getOpinionRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_opinion;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_opinion;
                break;

            default:
                resId = R2.Drawables.white_opinion;
                break;
        }
        return resId;
    }

    /**
     * Returns white_recommendapplication for light codes and the default,
     * black_recommendapplication for dark codes; currentStyle = 70 (styleWhitePurple) gives the
     * white one.
     */
    public static int getRecommendAppRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_recommendapplication;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_recommendapplication;
                break;

            default:
                resId = R2.Drawables.white_recommendapplication;
                break;
        }
        return resId;
    }

    /**
     * Picks the share-application drawable by shade; styleBlackBlue (61) gives
     * black_shareapplication and any unlisted code gives white_shareapplication.
     */
    public static int getShareAppRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_shareapplication;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_shareapplication;
                break;

            default:
                resId = R2.Drawables.white_shareapplication;
                break;
        }
        return resId;
    }

    /**
     * Picks white_similar or black_similar by shade, with unknown codes taking the white drawable.
     */
    public static int getSimilarRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_similar;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_similar;
                break;

            default:
                resId = R2.Drawables.white_similar;
                break;
        }
        return resId;
    }

    /**
     * Picks white_slim for light codes and unknown ones, black_slim for the nine dark codes such
     * as 21.
     */
    public static int getSlimRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_slim;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_slim;
                break;

            default:
                resId = R2.Drawables.white_slim;
                break;
        }
        return resId;
    }

    /**
     * Returns the theme icon by shade; this is the icon for the current style, unlike
     * getThemeImage, which takes any code and also distinguishes hues.
     */
    public static int getThemeRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_theme;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_theme;
                break;

            default:
                resId = R2.Drawables.white_theme;
                break;
        }
        return resId;
    }

    /**
     * Picks white_update or black_update by shade; styleBlackYellow (31) gives black_update.
     */
    public static int getUpdateRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_update;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_update;
                break;

            default:
                resId = R2.Drawables.white_update;
                break;
        }
        return resId;
    }

    /**
     * Picks white_thank or black_thank by shade; an unknown code such as 12 gets white_thank
     * through the default.
     */
    public static int getThankRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_thank;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_thank;
                break;

            default:
                resId = R2.Drawables.white_thank;
                break;
        }
        return resId;
    }

    /**
     * Returns the declaration entry drawable for settings by shade, white_setting_declare for
     * light codes and the default.
     */
    public static int getSettingDeclareRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_setting_declare;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_setting_declare;
                break;

            default:
                resId = R2.Drawables.white_setting_declare;
                break;
        }
        return resId;
    }

    /**
     * Returns the policy entry drawable for settings by shade; styleBlackPurple (71) gives
     * black_setting_policy.
     */
    public static int getSettingPolicyRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_setting_policy;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_setting_policy;
                break;

            default:
                resId = R2.Drawables.white_setting_policy;
                break;
        }
        return resId;
    }

    /**
     * Returns white_setting_facebook or black_setting_facebook by shade, with unknown codes taking
     * the white one.
     */
    public static int getSettingFacebookRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_setting_facebook;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_setting_facebook;
                break;

            default:
                resId = R2.Drawables.white_setting_facebook;
                break;
        }
        return resId;
    }

    /**
     * Returns white_setting_edit_size without reading currentStyle, so dark themes get the same
     * drawable as light ones.
     */
    public static int getSettingEditSizeRes() {
        return R2.Drawables.white_setting_edit_size;
    }

    /**
     * Returns white_setting_instagram or black_setting_instagram by shade; styleWhiteGreen2 (50)
     * gives the white one.
     */
    public static int getSettingInstagramRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_setting_instagram;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_setting_instagram;
                break;

            default:
                resId = R2.Drawables.white_setting_instagram;
                break;
        }
        return resId;
    }

    /**
     * Returns the folder-up drawable by shade; it pairs with getFolderDownRes, which uses the same
     * split, so both arrows change together when currentStyle does.
     */
    public static int getFolderUpRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_folderup;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_folderup;
                break;

            default:
                resId = R2.Drawables.white_folderup;
                break;
        }
        return resId;
    }

    /**
     * Returns white_folderdown or black_folderdown by shade, with unknown codes taking the white
     * one.
     */
    public static int getFolderDownRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_folderdown;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_folderdown;
                break;

            default:
                resId = R2.Drawables.white_folderdown;
                break;
        }
        return resId;
    }

    /**
     * Returns white_albumboard or black_albumboard by shade; styleBlackRed (11) gives
     * black_albumboard.
     */
    public static int getAlbumBoardRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_albumboard;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_albumboard;
                break;

            default:
                resId = R2.Drawables.white_albumboard;
                break;
        }
        return resId;
    }

    /**
     * Returns the share button drawable by shade, white_btn_share for light codes and the default.
     */
    public static int getShareBtnRes() {
        int resId1;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId1 = R2.Drawables.white_btn_share;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId1 = R2.Drawables.black_btn_share;
                break;

            default:
                resId1 = R2.Drawables.white_btn_share;
                break;
        }
        return resId1;
    }

    /**
     * Returns white_btn_unlock or black_btn_unlock by shade; styleBlackOrange (21) gives the black
     * one.
     */
    public static int getUnlockBtnRes() {
        int resId1;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId1 = R2.Drawables.white_btn_unlock;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId1 = R2.Drawables.black_btn_unlock;
                break;

            default:
                resId1 = R2.Drawables.white_btn_unlock;
                break;
        }
        return resId1;
    }

    /**
     * Returns white_btn_del or black_btn_del by shade; an unknown code such as 3 gets the white
     * one.
     */
    public static int getDeleteBtnRes() {
        int resId1;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId1 = R2.Drawables.white_btn_del;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId1 = R2.Drawables.black_btn_del;
                break;

            default:
                resId1 = R2.Drawables.white_btn_del;
                break;
        }
        return resId1;
    }

    /**
     * Light codes and the default give btn_tool_fw_u, dark codes btn_tool_fw; this is a different
     * pair from getToolForwardUpBtnRes, which returns the white_ and black_ prefixed drawables.
     */
    public static int getToolForwardUpRes() {
        int resId1;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId1 = R2.Drawables.btn_tool_fw_u;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId1 = R2.Drawables.btn_tool_fw;
                break;

            default:
                resId1 = R2.Drawables.btn_tool_fw_u;
                break;
        }
        return resId1;
    }

    /**
     * Returns white_btn_edit or black_btn_edit by shade; styleWhitePink (80) gives the white one.
     */
    public static int getEditBtnRes() {
        int resId1;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId1 = R2.Drawables.white_btn_edit;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId1 = R2.Drawables.black_btn_edit;
                break;

            default:
                resId1 = R2.Drawables.white_btn_edit;
                break;
        }
        return resId1;
    }

    /**
     * Loads and returns a Drawable instead of an id, so act must be non-null for every code. Light
     * codes and the default load white_down, dark codes load black_selectfolder; a Drawable
     * already handed out keeps that style's image after currentStyle changes.
     */
    public static Drawable getDownDrawable(Context act) {
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                return act.getResources().getDrawable(R2.Drawables.white_down);
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                return act.getResources().getDrawable(R2.Drawables.black_selectfolder);

            default:
                return act.getResources().getDrawable(R2.Drawables.white_down);
        }
    }

    /**
     * Returns white_setpw or black_setpw by shade, with unknown codes taking the white one.
     */
    public static int getSetPwRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_setpw;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_setpw;
                break;

            default:
                resId = R2.Drawables.white_setpw;
                break;
        }
        return resId;
    }

    /**
     * Light codes and the default give gallery_sort_b, dark codes give gallery_sort_w; the suffix
     * here is the opposite letter to the active shade, so the mapping is read from the cases.
     */
    public static int getGallerySortRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.gallery_sort_b;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.gallery_sort_w;
                break;

            default:
                resId = R2.Drawables.gallery_sort_b;
                break;
        }
        return resId;
    }

    /**
     * Returns white_pwprotect or black_pwprotect by shade; styleBlackGreen2 (51) gives the black
     * one.
     */
    public static int getPwProtectRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_pwprotect;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_pwprotect;
                break;

            default:
                resId = R2.Drawables.white_pwprotect;
                break;
        }
        return resId;
    }

    /**
     * Returns white_falsepw or black_falsepw by shade, unknown codes taking the white one.
     */
    public static int getFalsePwRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_falsepw;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_falsepw;
                break;

            default:
                resId = R2.Drawables.white_falsepw;
                break;
        }
        return resId;
    }

    /**
     * Returns white_photo or black_photo by shade; styleWhiteYellow (30) gives white_photo.
     */
    public static int getPhotoRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_photo;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_photo;
                break;

            default:
                resId = R2.Drawables.white_photo;
                break;
        }
        return resId;
    }

    /**
     * Returns the select button drawable by shade; getSelectAllRes returns one drawable for both
     * shades.
     */
    public static int getSelectBtnRes() {
        int resId1;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId1 = R2.Drawables.white_btn_select;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId1 = R2.Drawables.black_btn_select;
                break;

            default:
                resId1 = R2.Drawables.white_btn_select;
                break;
        }
        return resId1;
    }

    /**
     * Returns btn_selectall without reading currentStyle, so it is the same on every theme.
     */
    public static int getSelectAllRes() {
        return R2.Drawables.btn_selectall;
    }

    /**
     * Returns white_btn_about or black_btn_about by shade; styleBlack (1) gives the black one.
     */
    public static int getAboutBtnRes() {
        int resId1;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId1 = R2.Drawables.white_btn_about;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId1 = R2.Drawables.black_btn_about;
                break;

            default:
                resId1 = R2.Drawables.white_btn_about;
                break;
        }
        return resId1;
    }

    /**
     * Returns white_btn_more or black_btn_more by shade; unlike getTabMoreBtnRes it uses the
     * btn_more drawables.
     */
    public static int getMoreBtnRes() {
        int resId1;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId1 = R2.Drawables.white_btn_more;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId1 = R2.Drawables.black_btn_more;
                break;

            default:
                resId1 = R2.Drawables.white_btn_more;
                break;
        }
        return resId1;
    }

    /**
     * Returns white_wifi or black_wifi by shade, unknown codes taking white_wifi.
     */
    public static int getWifiRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_wifi;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_wifi;
                break;

            default:
                resId = R2.Drawables.white_wifi;
                break;
        }
        return resId;
    }

    /**
     * Returns the dialog close button drawable by shade; styleBlackPink (81) gives
     * black_btn_dialog_close.
     */
    public static int getDialogCloseRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_btn_dialog_close;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_btn_dialog_close;
                break;

            default:
                resId = R2.Drawables.white_btn_dialog_close;
                break;
        }
        return resId;
    }

    /**
     * Returns white_btn_feedback or black_btn_feedback by shade; an unknown code such as 9 gets
     * the white one.
     */
    public static int getFeedbackBtnRes() {
        int resId1;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId1 = R2.Drawables.white_btn_feedback;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId1 = R2.Drawables.black_btn_feedback;
                break;

            default:
                resId1 = R2.Drawables.white_btn_feedback;
                break;
        }
        return resId1;
    }

    /**
     * Returns white_btn_search or black_btn_search by shade; styleWhiteBlue (60) gives the white
     * one.
     */
    public static int getSearchBtnRes() {
        int resId1;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId1 = R2.Drawables.white_btn_search;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId1 = R2.Drawables.black_btn_search;
                break;

            default:
                resId1 = R2.Drawables.white_btn_search;
                break;
        }
        return resId1;
    }

    /**
     * Returns white_btn_camera or black_btn_camera by shade, unknown codes taking the white one.
     */
    public static int getCameraBtnRes() {
        int resId1;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId1 = R2.Drawables.white_btn_camera;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId1 = R2.Drawables.black_btn_camera;
                break;

            default:
                resId1 = R2.Drawables.white_btn_camera;
                break;
        }
        return resId1;
    }

    /**
     * Returns btn_liked without reading currentStyle; it sits beside getLikeBtnRes, whose drawable
     * does follow the shade.
     */
    public static int getLikedRes() {
        return R2.Drawables.btn_liked;
    }

    /**
     * Returns white_btn_like or black_btn_like by shade; styleBlackBlue (61) gives the black one.
     */
    public static int getLikeBtnRes() {
        int resId1;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId1 = R2.Drawables.white_btn_like;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId1 = R2.Drawables.black_btn_like;
                break;

            default:
                resId1 = R2.Drawables.white_btn_like;
                break;
        }
        return resId1;
    }

    /**
     * Returns white_btn_tabname or black_btn_tabname by shade; getTabNameUnBtnRes returns the
     * matching tabnameun pair with the same split.
     */
    public static int getTabNameBtnRes() {
        int resId1;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId1 = R2.Drawables.white_btn_tabname;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId1 = R2.Drawables.black_btn_tabname;
                break;

            default:
                resId1 = R2.Drawables.white_btn_tabname;
                break;
        }
        return resId1;
    }

    /**
     * Returns white_btn_tabnameun or black_btn_tabnameun by shade, unknown codes taking the white
     * one.
     */
    public static int getTabNameUnBtnRes() {
        int resId1;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId1 = R2.Drawables.white_btn_tabnameun;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId1 = R2.Drawables.black_btn_tabnameun;
                break;

            default:
                resId1 = R2.Drawables.white_btn_tabnameun;
                break;
        }
        return resId1;
    }

    /**
     * Returns white_btn_tab_delun or black_btn_tab_delun by shade; styleWhiteOrange (20) gives the
     * white one.
     */
    public static int getTabDelUnBtnRes() {
        int resId1;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId1 = R2.Drawables.white_btn_tab_delun;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId1 = R2.Drawables.black_btn_tab_delun;
                break;

            default:
                resId1 = R2.Drawables.white_btn_tab_delun;
                break;
        }
        return resId1;
    }

    /**
     * Returns white_btn_tool_fw_u or black_btn_tool_fw_u by shade; compare getToolForwardUpRes,
     * which returns btn_tool_fw_u or btn_tool_fw.
     */
    public static int getToolForwardUpBtnRes() {
        int resId1;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId1 = R2.Drawables.white_btn_tool_fw_u;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId1 = R2.Drawables.black_btn_tool_fw_u;
                break;

            default:
                resId1 = R2.Drawables.white_btn_tool_fw_u;
                break;
        }
        return resId1;
    }

    /**
     * Returns white_btn_tab_hideun or black_btn_tab_hideun by shade; it pairs with
     * getTabHideBtnRes, which uses the same split.
     */
    public static int getTabHideUnBtnRes() {
        int resId1;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId1 = R2.Drawables.white_btn_tab_hideun;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId1 = R2.Drawables.black_btn_tab_hideun;
                break;

            default:
                resId1 = R2.Drawables.white_btn_tab_hideun;
                break;
        }
        return resId1;
    }

    /**
     * Returns white_btn_tab_hide or black_btn_tab_hide by shade; styleBlackYellow (31) gives the
     * black one.
     */
    public static int getTabHideBtnRes() {
        int resId1;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId1 = R2.Drawables.white_btn_tab_hide;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId1 = R2.Drawables.black_btn_tab_hide;
                break;

            default:
                resId1 = R2.Drawables.white_btn_tab_hide;
                break;
        }
        return resId1;
    }

    /**
     * Returns white_btn_tab_more or black_btn_tab_more by shade, unknown codes taking the white
     * one.
     */
    public static int getTabMoreBtnRes() {
        int resId1;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId1 = R2.Drawables.white_btn_tab_more;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId1 = R2.Drawables.black_btn_tab_more;
                break;

            default:
                resId1 = R2.Drawables.white_btn_tab_more;
                break;
        }
        return resId1;
    }

    /**
     * Returns white_btn_bar_lock or black_btn_bar_lock by shade; styleBlackRed (11) gives the
     * black one.
     */
    public static int getBarLockBtnRes() {
        int resId1;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId1 = R2.Drawables.white_btn_bar_lock;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId1 = R2.Drawables.black_btn_bar_lock;
                break;

            default:
                resId1 = R2.Drawables.white_btn_bar_lock;
                break;
        }
        return resId1;
    }

    /**
     * Returns white_btn_bar_tag or black_btn_bar_tag by shade; styleWhiteGreen (40) gives the
     * white one.
     */
    public static int getBarTagBtnRes() {
        int resId1;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId1 = R2.Drawables.white_btn_bar_tag;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId1 = R2.Drawables.black_btn_bar_tag;
                break;

            default:
                resId1 = R2.Drawables.white_btn_bar_tag;
                break;
        }
        return resId1;
    }

    /**
     * Returns the checkbox selector drawable by shade, btn_checkbox_white_selector for light codes
     * and the default, btn_checkbox_black_selector for dark ones.
     */
    public static int getCheckboxSelectorRes() {
        int resId1;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId1 = R2.Drawables.btn_checkbox_white_selector;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId1 = R2.Drawables.btn_checkbox_black_selector;
                break;

            default:
                resId1 = R2.Drawables.btn_checkbox_white_selector;
                break;
        }
        return resId1;
    }

    /**
     * Returns the wallpaper dialog background by shade; styleBlackPurple (71) gives
     * black_wallpaper_dialog_bg.
     */
    public static int getWallpaperDialogBgRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_wallpaper_dialog_bg;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_wallpaper_dialog_bg;
                break;

            default:
                resId = R2.Drawables.white_wallpaper_dialog_bg;
                break;
        }
        return resId;
    }

    /**
     * Returns white_menu_loading or black_menu_loading by shade; getMenuLoading1Res returns the _1
     * pair with the same split.
     */
    public static int getMenuLoadingRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_menu_loading;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_menu_loading;
                break;

            default:
                resId = R2.Drawables.white_menu_loading;
                break;
        }
        return resId;
    }

    /**
     * Returns white_menu_loading_1 or black_menu_loading_1 by shade, unknown codes taking the
     * white one.
     */
    public static int getMenuLoading1Res() {
        int resId1;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId1 = R2.Drawables.white_menu_loading_1;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId1 = R2.Drawables.black_menu_loading_1;
                break;

            default:
                resId1 = R2.Drawables.white_menu_loading_1;
                break;
        }
        return resId1;
    }

    /**
     * Returns the create-new button by shade: light codes and the default get white_btn_createnew,
     * dark codes get black_btn_creatnew, whose name is spelled differently from the white one.
     */
    public static int getCreateNewBtnRes() {
        int resId1;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId1 = R2.Drawables.white_btn_createnew;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId1 = R2.Drawables.black_btn_creatnew;
                break;

            default:
                resId1 = R2.Drawables.white_btn_createnew;
                break;
        }
        return resId1;
    }

    /**
     * Returns the wallpaper-change text color id by shade; like the other R2.Colors values here it
     * must go through Resources.getColor before use as a color, as the setters above do.
     */
    public static int getWallpaperChangeTxtColor() {
        int resId1;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId1 = R2.Colors.theme_txt_wallpaper_change_white;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId1 = R2.Colors.theme_txt_wallpaper_change_black;
                break;

            default:
                resId1 = R2.Colors.theme_txt_wallpaper_change_white;
                break;
        }
        return resId1;
    }

    /**
     * Returns the image-loading text color id by shade; styleBlackGreen (41) gives
     * theme_image_loading_black, which must be resolved before use as a color.
     */
    public static int getImageLoadingTxtColor() {
        int resId1;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId1 = R2.Colors.theme_image_loading_white;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId1 = R2.Colors.theme_image_loading_black;
                break;

            default:
                resId1 = R2.Colors.theme_image_loading_white;
                break;
        }
        return resId1;
    }

    /**
     * Every branch, the default included, yields shadow_left_bottom, so the result is the same for
     * every code; the switch keeps this getter in the same form as its neighbours.
     */
    public static int getShadowLeftBottomRes() {
        int resId1;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId1 = R2.Drawables.shadow_left_bottom;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId1 = R2.Drawables.shadow_left_bottom;
                break;

            default:
                resId1 = R2.Drawables.shadow_left_bottom;
                break;
        }
        return resId1;
    }

    /**
     * Returns journey_share_pic_bg_white or journey_share_pic_bg_black by shade; unlike most
     * lookups the shade word comes at the end of these names.
     */
    public static int getJourneyShareBgRes() {
        int resId1;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId1 = R2.Drawables.journey_share_pic_bg_white;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId1 = R2.Drawables.journey_share_pic_bg_black;
                break;

            default:
                resId1 = R2.Drawables.journey_share_pic_bg_white;
                break;
        }
        return resId1;
    }

    /**
     * Returns btn_ctr_bottom_white or btn_ctr_bottom_black by shade, unknown codes taking the
     * white one.
     */
    public static int getCtrBottomBtnRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.btn_ctr_bottom_white;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.btn_ctr_bottom_black;
                break;

            default:
                resId = R2.Drawables.btn_ctr_bottom_white;
                break;
        }
        return resId;
    }

    /**
     * Returns the rounded background shape by shade; getRadiusLabelBgRes returns the label variant
     * with the same split.
     */
    public static int getRadiusBackgroundRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_radius_background_shape;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_radius_background_shape;
                break;

            default:
                resId = R2.Drawables.white_radius_background_shape;
                break;
        }
        return resId;
    }

    /**
     * Returns white_feedback_chat_pic or black_feedback_chat_pic by shade; styleBlackBlue (61)
     * gives the black one.
     */
    public static int getFeedbackChatPicRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_feedback_chat_pic;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_feedback_chat_pic;
                break;

            default:
                resId = R2.Drawables.white_feedback_chat_pic;
                break;
        }
        return resId;
    }

    /**
     * Returns white_feedback_errorpic or black_feedback_errorpic by shade, unknown codes taking
     * the white one.
     */
    public static int getFeedbackErrorPicRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_feedback_errorpic;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_feedback_errorpic;
                break;

            default:
                resId = R2.Drawables.white_feedback_errorpic;
                break;
        }
        return resId;
    }

    /**
     * Light codes and the default give title_save_b, dark codes give title_save_w, the same letter
     * pattern as getGallerySortRes.
     */
    public static int getTitleSaveRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.title_save_b;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.title_save_w;
                break;

            default:
                resId = R2.Drawables.title_save_b;
                break;
        }
        return resId;
    }

    /**
     * isFirst picks between the _0 and _2 colors within a shade: light codes use md_black_0 or
     * md_black_2, dark codes md_white_0 or md_white_2. Example: styleBlackBlue (61) with isFirst
     * false gives md_white_2, and unknown code 2 with isFirst true gives md_black_0.
     */
    public static int getMdTextColor(boolean isFirst) {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = isFirst ? R2.Colors.md_black_0 : R2.Colors.md_black_2;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = isFirst ? R2.Colors.md_white_0 : R2.Colors.md_white_2;
                break;

            default:
                resId = isFirst ? R2.Colors.md_black_0 : R2.Colors.md_black_2;
                break;
        }
        return resId;
    }

    /**
     * Returns the rounded label background by shade; getSelectedRadiusLabelBgRes gives one
     * drawable for both shades.
     */
    public static int getRadiusLabelBgRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_radius_label_background_shape;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_radius_label_background_shape;
                break;

            default:
                resId = R2.Drawables.white_radius_label_background_shape;
                break;
        }
        return resId;
    }

    /**
     * Returns selected_radius_label_background_shape without reading currentStyle.
     */
    public static int getSelectedRadiusLabelBgRes() {
        return R2.Drawables.selected_radius_label_background_shape;
    }

    /**
     * Returns white_wallpaper_shuffle or black_wallpaper_shuffle by shade; styleWhitePink (80)
     * gives the white one.
     */
    public static int getWallpaperShuffleRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_wallpaper_shuffle;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_wallpaper_shuffle;
                break;

            default:
                resId = R2.Drawables.white_wallpaper_shuffle;
                break;
        }
        return resId;
    }

    /**
     * Returns white_wallpaper_shortcut or black_wallpaper_shortcut by shade, unknown codes taking
     * the white one.
     */
    public static int getWallpaperShortcutRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_wallpaper_shortcut;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_wallpaper_shortcut;
                break;

            default:
                resId = R2.Drawables.white_wallpaper_shortcut;
                break;
        }
        return resId;
    }

    /**
     * Tests the units digit by parity, which works because 10 is even: light codes end in 0 and
     * dark codes in 1, so 60 gives themeselect_white and 61 themeselect_black. Unknown codes also
     * split by parity, so 7 gives black and -1 gives black since -1 % 2 is -1; the switch-based
     * lookups would give both the white default.
     */
    public static int getThemeSelectRes() {
        return currentStyle % 2 == 0 ? R2.Drawables.themeselect_white : R2.Drawables.themeselect_black;
    }

    /**
     * Returns white_btn_image_move or black_btn_image_move by shade; getPrivacyImageMoveRes
     * returns a separate pair with the same split.
     */
    public static int getImageMoveBtnRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_btn_image_move;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_btn_image_move;
                break;

            default:
                resId = R2.Drawables.white_btn_image_move;
                break;
        }
        return resId;
    }

    /**
     * Returns white_btn_image_copy or black_btn_image_copy by shade, unknown codes taking the
     * white one.
     */
    public static int getImageCopyBtnRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_btn_image_copy;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_btn_image_copy;
                break;

            default:
                resId = R2.Drawables.white_btn_image_copy;
                break;
        }
        return resId;
    }

    /**
     * Returns white_btn_image_share or black_btn_image_share by shade; this pair differs from the
     * one getShareBtnRes returns.
     */
    public static int getImageShareBtnRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_btn_image_share;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_btn_image_share;
                break;

            default:
                resId = R2.Drawables.white_btn_image_share;
                break;
        }
        return resId;
    }

    /**
     * Returns white_btn_image_tag or black_btn_image_tag by shade; styleBlackOrange (21) gives the
     * black one.
     */
    public static int getImageTagBtnRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_btn_image_tag;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_btn_image_tag;
                break;

            default:
                resId = R2.Drawables.white_btn_image_tag;
                break;
        }
        return resId;
    }

    /**
     * Returns white_btn_image_collage or black_btn_image_collage by shade; styleWhiteRed (10)
     * gives the white one.
     */
    public static int getImageCollageBtnRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_btn_image_collage;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_btn_image_collage;
                break;

            default:
                resId = R2.Drawables.white_btn_image_collage;
                break;
        }
        return resId;
    }

    /**
     * Returns white_btn_image_lock or black_btn_image_lock by shade, unknown codes taking the
     * white one.
     */
    public static int getImageLockBtnRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_btn_image_lock;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_btn_image_lock;
                break;

            default:
                resId = R2.Drawables.white_btn_image_lock;
                break;
        }
        return resId;
    }

    /**
     * Returns white_btn_image_wallpaper or black_btn_image_wallpaper by shade; styleBlack (1)
     * gives the black one.
     */
    public static int getImageWallpaperBtnRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_btn_image_wallpaper;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_btn_image_wallpaper;
                break;

            default:
                resId = R2.Drawables.white_btn_image_wallpaper;
                break;
        }
        return resId;
    }

    /**
     * Returns white_btn_image_details or black_btn_image_details by shade; styleBlackGreen2 (51)
     * gives the black one.
     */
    public static int getImageDetailsBtnRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_btn_image_details;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_btn_image_details;
                break;

            default:
                resId = R2.Drawables.white_btn_image_details;
                break;
        }
        return resId;
    }

    /**
     * Returns white_btn_image_name or black_btn_image_name by shade, unknown codes taking the
     * white one.
     */
    public static int getImageNameBtnRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_btn_image_name;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_btn_image_name;
                break;

            default:
                resId = R2.Drawables.white_btn_image_name;
                break;
        }
        return resId;
    }

    /**
     * Returns the top shape for the picture info panel by shade; getPicInfoBottomBgRes returns the
     * bottom shape with the same split, so the two halves always share a shade.
     */
    public static int getPicInfoTopBgRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_bg_pic_info_top_shape;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_bg_pic_info_top_shape;
                break;

            default:
                resId = R2.Drawables.white_bg_pic_info_top_shape;
                break;
        }
        return resId;
    }

    /**
     * Returns white_bg_pic_info_bottom_shape or black_bg_pic_info_bottom_shape by shade;
     * styleBlackPink (81) gives the black one.
     */
    public static int getPicInfoBottomBgRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_bg_pic_info_bottom_shape;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_bg_pic_info_bottom_shape;
                break;

            default:
                resId = R2.Drawables.white_bg_pic_info_bottom_shape;
                break;
        }
        return resId;
    }

    /**
     * Returns white_right or black_right by shade; an unknown code such as 13 gets white_right.
     */
    public static int getRightRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_right;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_right;
                break;

            default:
                resId = R2.Drawables.white_right;
                break;
        }
        return resId;
    }

    /**
     * Returns the date tag button by shade; getTagDateSelectRes gives one drawable for both
     * shades.
     */
    public static int getTagDateBtnRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_btn_tag_date;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_btn_tag_date;
                break;

            default:
                resId = R2.Drawables.white_btn_tag_date;
                break;
        }
        return resId;
    }

    /**
     * Returns btn_tag_dateselect without reading currentStyle.
     */
    public static int getTagDateSelectRes() {
        return R2.Drawables.btn_tag_dateselect;
    }

    /**
     * Returns white_btn_tag_location or black_btn_tag_location by shade; getTagLocationSelectRes
     * does not depend on the shade.
     */
    public static int getTagLocationBtnRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_btn_tag_location;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_btn_tag_location;
                break;

            default:
                resId = R2.Drawables.white_btn_tag_location;
                break;
        }
        return resId;
    }

    /**
     * Returns btn_tag_locationselect without reading currentStyle.
     */
    public static int getTagLocationSelectRes() {
        return R2.Drawables.btn_tag_locationselect;
    }

    /**
     * Returns white_btn_tag_tag or black_btn_tag_tag by shade; getTagTagSelectRes returns one
     * drawable for both shades.
     */
    public static int getTagTagBtnRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_btn_tag_tag;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_btn_tag_tag;
                break;

            default:
                resId = R2.Drawables.white_btn_tag_tag;
                break;
        }
        return resId;
    }

    /**
     * Returns btn_tag_tagselect without reading currentStyle.
     */
    public static int getTagTagSelectRes() {
        return R2.Drawables.btn_tag_tagselect;
    }

    /**
     * Light codes and the default give white_btn_videogif, dark codes give black_btn_tag_videogif,
     * whose name carries an extra tag part the white one lacks.
     */
    public static int getVideoGifBtnRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_btn_videogif;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_btn_tag_videogif;
                break;

            default:
                resId = R2.Drawables.white_btn_videogif;
                break;
        }
        return resId;
    }

    /**
     * Returns btn_videogifselect without reading currentStyle.
     */
    public static int getVideoGifSelectRes() {
        return R2.Drawables.btn_videogifselect;
    }

    /**
     * Returns white_btn_senior or black_btn_senior by shade; getSeniorColorBtnRes returns the
     * senior_color pair with the same split.
     */
    public static int getSeniorBtnRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_btn_senior;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_btn_senior;
                break;

            default:
                resId = R2.Drawables.white_btn_senior;
                break;
        }
        return resId;
    }

    // Returns blackValue for the black styles, whiteValue for everything else.
    public static int pickBlackValue(int whiteValue, int blackValue) {
        // Mirrors pickWhiteValue on all eighteen constants; the only difference is the default,
        // where unlisted codes such as 2 or 99 get whiteValue, agreeing with the white defaults of
        // most resource lookups here.
        int value;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                value = whiteValue;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                value = blackValue;
                break;

            default:
                value = whiteValue;
                break;
        }
        return value;
    }

    /**
     * Returns white_gm_analysis or black_gm_analysis by shade, unknown codes taking the white one.
     */
    public static int getAnalysisRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_gm_analysis;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_gm_analysis;
                break;

            default:
                resId = R2.Drawables.white_gm_analysis;
                break;
        }
        return resId;
    }

    /**
     * Returns white_menu_up or black_menu_up by shade; styleWhiteYellow (30) gives the white one.
     */
    public static int getMenuUpRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_menu_up;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_menu_up;
                break;

            default:
                resId = R2.Drawables.white_menu_up;
                break;
        }
        return resId;
    }

    /**
     * Returns the compare button by shade; getCheckCompareRes returns one drawable for both
     * shades.
     */
    public static int getCompareBtnRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_btn_compare;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_btn_compare;
                break;

            default:
                resId = R2.Drawables.white_btn_compare;
                break;
        }
        return resId;
    }

    /**
     * Returns check_btn_compare without reading currentStyle.
     */
    public static int getCheckCompareRes() {
        return R2.Drawables.check_btn_compare;
    }

    /**
     * Returns white_btn_senior_color or black_btn_senior_color by shade; getCheckSeniorColorRes
     * does not depend on the shade.
     */
    public static int getSeniorColorBtnRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_btn_senior_color;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_btn_senior_color;
                break;

            default:
                resId = R2.Drawables.white_btn_senior_color;
                break;
        }
        return resId;
    }

    /**
     * Returns check_btn_senior_color without reading currentStyle.
     */
    public static int getCheckSeniorColorRes() {
        return R2.Drawables.check_btn_senior_color;
    }

    /**
     * Every branch, the default included, yields white_item_privacy_folder_empty, so dark themes
     * get the same drawable as light ones even though the switch lists both groups.
     */
    public static int getPrivacyFolderEmptyRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_item_privacy_folder_empty;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.white_item_privacy_folder_empty;
                break;

            default:
                resId = R2.Drawables.white_item_privacy_folder_empty;
                break;
        }
        return resId;
    }

    /**
     * Returns white_item_privacy_folder_add or black_item_privacy_folder_add by shade; unlike
     * getPrivacyFolderEmptyRes this one does change with the shade.
     */
    public static int getPrivacyFolderAddRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_item_privacy_folder_add;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_item_privacy_folder_add;
                break;

            default:
                resId = R2.Drawables.white_item_privacy_folder_add;
                break;
        }
        return resId;
    }

    /**
     * Returns white_privacy_image_move or black_privacy_image_move by shade; styleBlackBlue (61)
     * gives the black one.
     */
    public static int getPrivacyImageMoveRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_privacy_image_move;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_privacy_image_move;
                break;

            default:
                resId = R2.Drawables.white_privacy_image_move;
                break;
        }
        return resId;
    }

    /**
     * Returns white_privacy_image_copy or black_privacy_image_copy by shade, unknown codes taking
     * the white one.
     */
    public static int getPrivacyImageCopyRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_privacy_image_copy;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_privacy_image_copy;
                break;

            default:
                resId = R2.Drawables.white_privacy_image_copy;
                break;
        }
        return resId;
    }

    /**
     * All three branches yield privacy_small_board, so the result is the same for every code.
     */
    public static int getPrivacySmallBoardRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.privacy_small_board;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.privacy_small_board;
                break;

            default:
                resId = R2.Drawables.privacy_small_board;
                break;
        }
        return resId;
    }

    /**
     * Returns white_btn_face_score_rescan or black_btn_face_score_rescan by shade;
     * styleWhitePurple (70) gives the white one.
     */
    public static int getFaceScoreRescanBtnRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_btn_face_score_rescan;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_btn_face_score_rescan;
                break;

            default:
                resId = R2.Drawables.white_btn_face_score_rescan;
                break;
        }
        return resId;
    }

    /**
     * Returns white_btn_face_score_save or black_btn_face_score_save by shade, unknown codes
     * taking the white one.
     */
    public static int getFaceScoreSaveBtnRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_btn_face_score_save;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_btn_face_score_save;
                break;

            default:
                resId = R2.Drawables.white_btn_face_score_save;
                break;
        }
        return resId;
    }

    /**
     * Returns exactly what getFaceScoreSaveBtnRes returns for every code, the same white and black
     * save drawables with the same default, so the two getters change together only if both
     * switches are edited.
     */
    public static int getFaceScoreSaveBtnRes2() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_btn_face_score_save;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_btn_face_score_save;
                break;

            default:
                resId = R2.Drawables.white_btn_face_score_save;
                break;
        }
        return resId;
    }

    /**
     * Returns white_tab_face_score or black_tab_face_score by shade; styleBlackYellow (31) gives
     * the black one.
     */
    public static int getTabFaceScoreRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_tab_face_score;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_tab_face_score;
                break;

            default:
                resId = R2.Drawables.white_tab_face_score;
                break;
        }
        return resId;
    }

    /**
     * Returns white_hide_empty or black_hide_empty by shade; getDeleteEmptyRes and
     * getIndexEmptyRes follow the same split for their own drawables.
     */
    public static int getHideEmptyRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_hide_empty;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_hide_empty;
                break;

            default:
                resId = R2.Drawables.white_hide_empty;
                break;
        }
        return resId;
    }

    /**
     * Returns white_delete_empty or black_delete_empty by shade, unknown codes taking the white
     * one.
     */
    public static int getDeleteEmptyRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_delete_empty;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_delete_empty;
                break;

            default:
                resId = R2.Drawables.white_delete_empty;
                break;
        }
        return resId;
    }

    /**
     * Returns white_index_empty or black_index_empty by shade; styleBlack (1) gives the black one.
     */
    public static int getIndexEmptyRes() {
        int resId;
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                resId = R2.Drawables.white_index_empty;
                break;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                resId = R2.Drawables.black_index_empty;
                break;

            default:
                resId = R2.Drawables.white_index_empty;
                break;
        }
        return resId;
    }

    /**
     * Mixes two families: light codes and the default get theme_bar_white, the value getBarColor
     * returns, while dark codes get theme_root_background_black, the value getRootBackgroundColor
     * returns. Example: styleBlackYellow (31) returns the root background id, and styleWhiteYellow
     * (30) the bar id.
     */
    public static int getBarOrRootColor() {
        switch (currentStyle) {
            case styleWhite:
            case styleWhiteRed:
            case styleWhiteOrange:
            case styleWhiteYellow:
            case styleWhiteGreen:
            case styleWhiteGreen2:
            case styleWhiteBlue:
            case styleWhitePurple:
            case styleWhitePink:
                return R2.Colors.theme_bar_white;
            case styleBlack:
            case styleBlackRed:
            case styleBlackOrange:
            case styleBlackYellow:
            case styleBlackGreen:
            case styleBlackGreen2:
            case styleBlackBlue:
            case styleBlackPurple:
            case styleBlackPink:
                return R2.Colors.theme_root_background_black;

            default:
                return R2.Colors.theme_bar_white;
        }
    }
}
