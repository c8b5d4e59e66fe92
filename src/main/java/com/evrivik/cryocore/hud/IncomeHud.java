/*
 * Draws a fixed-width income panel: a per-letter gradient title, a lifetime row, a timer row and
 * two money rows, all taken from one JobsIncome.LiveStats snapshot. render turns the fractional
 * position in HudConfig into pixels, then translates and scales the matrix stack so every helper
 * draws in local unscaled coordinates. Each row helper takes a y, draws a label at the left
 * padding and a value right-aligned to PANEL_WIDTH minus the padding, then returns the next y, so
 * rows stack in the order they are called.
 */
package com.evrivik.cryocore.hud;

import com.evrivik.cryocore.configs.ConfigMain;
import com.evrivik.cryocore.configs.HudConfig;
import com.evrivik.cryocore.jobs.JobsIncome;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.joml.Matrix3x2fStack;

@Environment(EnvType.CLIENT)
public final class IncomeHud {

    /**
     * Local, unscaled width used only to centre the title and right-align the values; the width on
     * screen is this times incomeHudScale.
     */
    private static final int PANEL_WIDTH = 200;
    private static final int LINE_HEIGHT = 9;
    /**
     * Spacing after the two money rows, while the lifetime and timer rows advance by LINE_HEIGHT
     * plus SECTION_GAP.
     */
    private static final int LINE_GAP = 4;
    private static final int TITLE_HEIGHT = 14;
    private static final int SIDE_PADDING = 6;
    private static final int SECTION_GAP = 3;

    private static final String TITLE_TEXT = "CRYOJOBS";
    /**
     * Plain RGB endpoints with no alpha; blendColors adds full alpha to every blended letter.
     */
    private static final int TITLE_COLOR_START = 0x55FFFF;  //aqua
    private static final int TITLE_COLOR_END = 0xAA55FF;    //purple

    /**
     * Full ARGB values with alpha 0xFF, unlike the title endpoints.
     */
    private static final int COLOR_LABEL_GRAY = 0xFFAAAAAA;
    private static final int COLOR_LIFETIME_GREEN = 0xFF55FF55;
    private static final int COLOR_TIMER_GRAY = 0xFFAAAAAA;
    private static final int COLOR_MONEY_WHITE = 0xFFFFFFFF;
    private static final int COLOR_RATE_POSITIVE = 0xFF55FF55;
    /**
     * Used for zero and for negative rates, since ratePerHourColor only picks green above 0.
     */
    private static final int COLOR_RATE_ZERO = 0xFFFF5555;

    private IncomeHud() {}

    public static void render(class_332 ctx, class_310 client, JobsIncome.LiveStats stats) {
        // The early return comes before pushMatrix, so no pop is owed on this path.
        if (client.field_1724 == null || stats == null) {
            return;
        }
        
        HudConfig hudConfig = ConfigMain.getHudConfig();      

        //HUDs scale
        float hudScale = hudConfig.incomeHudScale;

        // The screen size turns the fractional position into pixels, e.g. positionX 0.5 on a width
        // of 854 gives hudX 427.
        int screenW = client.method_22683().method_4486();
        int screenH = client.method_22683().method_4502();
        
        int hudX = Math.round(hudConfig.incomeHudPositionX * screenW);
        int hudY = Math.round(hudConfig.incomeHudPositionY * screenH);

        Matrix3x2fStack matrices = ctx.method_51448();

        //save current matrix state so scale doesn't affect other HUD stuff
        matrices.pushMatrix();

        //apply scale at HUD's position point (top-left)
        matrices.translate(hudX, hudY);
        // Translating before scaling keeps the panel's top-left at the unscaled hudX/hudY; scaling
        // first would also scale that offset.
        matrices.scale(hudScale, hudScale);

        
        // The finally pops the matrix pushed above, so an exception while drawing cannot leave
        // later rendering scaled.
        try {

        //then draw using local coordinates (0,0 is HUD's top-left)
        //vertical positioning is handled via yAfter rather than absolute offsets
        drawTitle(ctx, client);

        // With the current constants the rows start at y 17 (lifetime), 29 (timer), 41 (Seg) and
        // 54 (Sess).
        int yAfter = TITLE_HEIGHT + SECTION_GAP;
        yAfter = drawLifetimeRow(ctx, client, stats, yAfter);
        yAfter = drawTimerRow(ctx, client, stats, yAfter);

        yAfter = drawMoneyRow(ctx, client, "Seg:", stats.segmentIncome(), stats.segmentIncomePerHr(), yAfter);
        // The last row's returned y is not needed.
        drawMoneyRow(ctx, client, "Sess:", stats.sessionIncome(), stats.sessionIncomePerHr(), yAfter);

        } finally {
           //always pop, even if an exception is thrown
           matrices.popMatrix();
        }

    }

    private static void drawTitle(class_332 ctx, class_310 client) {
        //center title horizontally within panel (local coordinates origo (0,0))
        int titleTotalWidth = client.field_1772.method_1727(TITLE_TEXT);
        // Integer division can shift the title left by half a pixel, and a title wider than the
        // panel starts at a negative x.
        int titleStartX = (PANEL_WIDTH - titleTotalWidth) / 2;
        int titleY = 4;

        int currentX = titleStartX;
        //interpolates fancy color logics
        int lastIndex = (TITLE_TEXT.length() - 1);
        for (int i = 0; i <= lastIndex; i++) {
            String letter = String.valueOf(TITLE_TEXT.charAt(i));

            // The first letter gets 0 and the last gets 1, so the eight letters step by 1/7; the
            // guard avoids dividing by zero for a one-character title.
            float fraction = (lastIndex == 0) ? 0f : (float) i / lastIndex;

            int argb = blendColors(TITLE_COLOR_START, TITLE_COLOR_END, fraction);
            ctx.method_51433(client.field_1772, letter, currentX, titleY, argb, true);

            // The pen moves by each letter's own width, so the letters sit side by side.
            currentX += client.field_1772.method_1727(letter);
        }
    }

    /**
     * Interpolates each RGB channel linearly and ignores input alpha, e.g. red 0x55 to 0xAA at 0.5
     * gives round(127.5) = 128.
     */
    private static int blendColors(int colorStart, int colorEnd, float fraction) {
        int rStart = (colorStart >> 16) & 0xFF;
        int gStart = (colorStart >> 8) & 0xFF;
        int bStart = colorStart & 0xFF;

        int rEnd = (colorEnd >> 16) & 0xFF;
        int gEnd = (colorEnd >> 8) & 0xFF;
        int bEnd = colorEnd & 0xFF;

        int r = Math.round(rStart + (rEnd - rStart) * fraction);
        int g = Math.round(gStart + (gEnd - gStart) * fraction);
        int b = Math.round(bStart + (bEnd - bStart) * fraction);

        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    private static int drawLifetimeRow(class_332 ctx, class_310 client, JobsIncome.LiveStats stats, int yBefore) {
        String labelLeft = "LIFETIME";
        String valueRightText = "$" + formatMoney(stats.lifetimeIncome());

        //left label (font's gray)
        ctx.method_51433(client.field_1772, labelLeft, SIDE_PADDING, yBefore, COLOR_LABEL_GRAY, false);

        //right aligned value (green)
        int valueTextWidth = client.field_1772.method_1727(valueRightText);
        // Right alignment: a value 40 wide starts at 200 - 6 - 40 = 154.
        int valueRightX = PANEL_WIDTH - SIDE_PADDING - valueTextWidth;
        ctx.method_51433(client.field_1772, valueRightText, valueRightX, yBefore, COLOR_LIFETIME_GREEN, false);

        return yBefore + LINE_HEIGHT + SECTION_GAP;
    }

    private static int drawTimerRow(class_332 ctx, class_310 client, JobsIncome.LiveStats stats, int yBefore) {
        String leftText = "Seg: " + formatStopwatch(stats.segmentActiveMs());
        String rightText = "Sess: " + formatStopwatch(stats.sessionActiveMs());

        //left timer of segment (gray)
        ctx.method_51433(client.field_1772, leftText, SIDE_PADDING, yBefore, COLOR_TIMER_GRAY, false);

        //right timer for session (gray)
        int rightWidth = client.field_1772.method_1727(rightText);
        int rightX = PANEL_WIDTH - SIDE_PADDING - rightWidth;
        ctx.method_51433(client.field_1772, rightText, rightX, yBefore, COLOR_TIMER_GRAY, false);

        return yBefore + LINE_HEIGHT + SECTION_GAP;
    }

    private static int drawMoneyRow(class_332 ctx, class_310 client, String prefix, double amount, double perHour, int yBefore) {
        String leftText = prefix + " $" + formatMoney(amount);
        String rightText = "$" + formatMoney(perHour) + "/hr";

        //left money (white)
        ctx.method_51433(client.field_1772, leftText, SIDE_PADDING, yBefore, COLOR_MONEY_WHITE, false);

        //rate/hr value right aligned (green or red logics)
        int rightTextW = client.field_1772.method_1727(rightText);
        int rightX = PANEL_WIDTH - SIDE_PADDING - rightTextW;
        int rateColor = ratePerHourColor(perHour);
        ctx.method_51433(client.field_1772, rightText, rightX, yBefore, rateColor, false);

        return yBefore + LINE_HEIGHT + LINE_GAP;
    }

    private static int ratePerHourColor(double perHour) {
        if (perHour > 0.0) {
            return COLOR_RATE_POSITIVE;
        }
        return COLOR_RATE_ZERO;
    }

    private static String formatMoney(double amount) {
        // Uses grouping separators and two decimals in the default locale, e.g. 1234.5 becomes
        // 1,234.50 where the comma groups digits.
        return String.format("%,.2f", amount);
    }

    /**
     * Formats elapsed milliseconds as H:MM:SS.
     */
    private static String formatStopwatch(long ms) {
        // Integer division drops the milliseconds and hours are not capped, e.g. 3,725,400 ms
        // gives 3725 s, which is 1:02:05.
        long totalSeconds = ms / 1000L;
        long hours = totalSeconds / 3600L;
        long minutes = (totalSeconds % 3600L) / 60L;
        long seconds = totalSeconds % 60L;
        return String.format("%d:%02d:%02d", hours, minutes, seconds);
    }

}
