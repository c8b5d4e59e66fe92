/*
 * Provides an editor screen where the income and cooldown HUD panels can be moved by dragging and
 * resized by scrolling. It draws static placeholder previews using the same position fractions,
 * scale and matrix transform as the live panels. A left-button press over a panel records which
 * one is being edited and where the cursor sits relative to its top-left corner. Drag events then
 * convert the cursor position back to clamped screen fractions, and release ends the drag and
 * saves. Scrolling adjusts the scale within fixed limits, and closing the screen saves again. Hit
 * testing uses fixed panel heights multiplied by the scale, not the size of the drawn content.
 */
package com.evrivik.cryocore.hud;

import com.evrivik.cryocore.configs.ConfigMain;
import com.evrivik.cryocore.configs.HudConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.joml.Matrix3x2fStack;

@Environment(EnvType.CLIENT)
public final class HudEditorScreen extends class_437 {

    /**
     * Selects which config fields a drag writes to; it goes back to NONE on left-button release.
     */
    private enum EditingHud {
        NONE,
        INCOME,
        COOLDOWN
    }

    /**
     * The position and scale fields of this object are edited in place, then written out through
     * ConfigMain.save.
     */
    private final HudConfig config;

    private EditingHud editingHud = EditingHud.NONE;
    private boolean dragging = false;
    /**
     * The offset from the panel's top-left corner to the press point keeps the panel from jumping
     * so that its corner sits under the cursor.
     */
    private double dragOffsetX;
    private double dragOffsetY;

    private static final int PANEL_WIDTH = 200;

    /**
     * Preview rows step by 9 plus either SECTION_GAP (12) or LINE_GAP (13). Because rows are laid
     * out with these constants, the preview's spacing may differ from the live panels'.
     */
    private static final int LINE_HEIGHT = 9;
    private static final int LINE_GAP = 4;
    private static final int TITLE_HEIGHT = 14;

    private static final int SIDE_PADDING = 6;
    private static final int SECTION_GAP = 3;

    private static final String INCOME_TITLE_TEXT = "CRYOJOBS";
    private static final int INCOME_TITLE_COLOR_START = 0x55FFFF;
    private static final int INCOME_TITLE_COLOR_END = 0xAA55FF;
    private static final int COLOR_LABEL_GRAY = 0xFFAAAAAA;
    private static final int COLOR_LIFETIME_GREEN = 0xFF55FF55;
    private static final int COLOR_TIMER_GRAY = 0xFFAAAAAA;
    private static final int COLOR_MONEY_WHITE = 0xFFFFFFFF;
    private static final int COLOR_RATE_ZERO = 0xFFFF5555;

    private static final String COOLDOWN_TITLE_TEXT = "COOLDOWNS";
    private static final int COOLDOWN_TITLE_COLOR_START = 0x55FFFF;
    private static final int COOLDOWN_TITLE_COLOR_END = 0xAA55FF;
    private static final int COLOR_COOLDOWN_NAME = 0xFFFFFFFF;
    private static final int COLOR_COOLDOWN_TIME = 0xFFFFAA55;

    private HudEditorScreen() {
        super(class_2561.method_43470("CryoCore HUD Editor"));
        this.config = ConfigMain.getHudConfig();
    }

    public static HudEditorScreen open() {
        return new HudEditorScreen();
    }

    @Override
    protected void method_25426() {
        super.method_25426();
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // Both previews are drawn before the hint text and before super, so the hint and any
        // widgets from super appear on top of the panels.
        drawIncomePreview(ctx);
        drawCooldownPreview(ctx);

        // The hint is centred on the screen width at y = 15.
        ctx.method_27534(field_22793, class_2561.method_43470("Drag a HUD to move it • Scroll over a HUD to resize • ESC to save"), field_22789 / 2, 15, 0xFFFFFFFF);

        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    /**
     * Mirrors the live income panel's transform and fills it with zeroed sample values, passing
     * each row's returned y on to the next row.
     */
    private void drawIncomePreview(class_332 ctx) {
        float scale = config.incomeHudScale;
        int x = Math.round(config.incomeHudPositionX * field_22789);
        int y = Math.round(config.incomeHudPositionY * field_22790);

        Matrix3x2fStack matrices = ctx.method_51448();
        matrices.pushMatrix();
        matrices.translate(x, y);
        matrices.scale(scale, scale);

        try {
            drawIncomeTitle(ctx);

            int rowY = TITLE_HEIGHT + SECTION_GAP;
            rowY = drawLifetimeRow(ctx, rowY);
            rowY = drawTimerRow(ctx, rowY);
            rowY = drawMoneyRow(ctx, "Seg:", "$0.00", "$0.00/hr", rowY);
            // The return value of the last row is not needed.
            drawMoneyRow(ctx, "Sess:", "$0.00", "$0.00/hr", rowY);
        } finally {
            matrices.popMatrix();
        }
    }

    /**
     * Uses the same transform as CooldownHud.render, showing two fixed sample rows in place of
     * tracked items.
     */
    private void drawCooldownPreview(class_332 ctx) {
        float scale = config.cooldownHudScale;
        int x = Math.round(config.cooldownHudPositionX * field_22789);
        int y = Math.round(config.cooldownHudPositionY * field_22790);

        Matrix3x2fStack matrices = ctx.method_51448();
        matrices.pushMatrix();
        matrices.translate(x, y);
        matrices.scale(scale, scale);

        try {
            drawCooldownTitle(ctx);

            int rowY = TITLE_HEIGHT + SECTION_GAP;
            rowY = drawCooldownRow(ctx, "Example Item", "0:00:15", rowY);
            drawCooldownRow(ctx, "Another Item", "0:01:30", rowY);
        } finally {
            matrices.popMatrix();
        }
    }

    private void drawIncomeTitle(class_332 ctx) {
        drawGradientTitle(ctx, INCOME_TITLE_TEXT, INCOME_TITLE_COLOR_START, INCOME_TITLE_COLOR_END);
    }

    private void drawCooldownTitle(class_332 ctx) {
        drawGradientTitle(ctx, COOLDOWN_TITLE_TEXT, COOLDOWN_TITLE_COLOR_START, COOLDOWN_TITLE_COLOR_END);
    }

    /**
     * Works the same way as CooldownHud.drawTitle, with the text and gradient ends passed in so
     * both previews can share it.
     */
    private void drawGradientTitle(class_332 ctx, String title, int colorStart, int colorEnd) {
        int totalWidth = field_22793.method_1727(title);
        int startX = (PANEL_WIDTH - totalWidth) / 2;
        int textY = 4;

        int x = startX;
        int lastIndex = title.length() - 1;
        for (int i = 0; i <= lastIndex; i++) {
            String letter = String.valueOf(title.charAt(i));
            float progress = lastIndex == 0 ? 0.0f : (float) i / lastIndex;
            int color = blendColors(colorStart, colorEnd, progress);
            ctx.method_51433(field_22793, letter, x, textY, color, true);
            x += field_22793.method_1727(letter);
        }
    }

    /**
     * Both fixed-text rows advance by 9 + 3 = 12, tighter than the 13 used by the money and
     * cooldown rows.
     */
    private int drawLifetimeRow(class_332 ctx, int rowY) {
        String left = "LIFETIME";
        String right = "$0.00";

        ctx.method_51433(field_22793, left, SIDE_PADDING, rowY, COLOR_LABEL_GRAY, false);

        int rightWidth = field_22793.method_1727(right);
        int rightX = PANEL_WIDTH - SIDE_PADDING - rightWidth;
        ctx.method_51433(field_22793, right, rightX, rowY, COLOR_LIFETIME_GREEN, false);

        return rowY + LINE_HEIGHT + SECTION_GAP;
    }

    private int drawTimerRow(class_332 ctx, int rowY) {
        String left = "Seg: 0:00:00";
        String right = "Sess: 0:00:00";

        ctx.method_51433(field_22793, left, SIDE_PADDING, rowY, COLOR_TIMER_GRAY, false);

        int rightWidth = field_22793.method_1727(right);
        int rightX = PANEL_WIDTH - SIDE_PADDING - rightWidth;
        ctx.method_51433(field_22793, right, rightX, rowY, COLOR_TIMER_GRAY, false);

        return rowY + LINE_HEIGHT + SECTION_GAP;
    }

    /**
     * The label and amount are joined on the left, and the rate is right-aligned in the red colour
     * at 200 - 6 - width.
     */
    private int drawMoneyRow(class_332 ctx, String label, String moneyText, String rateText, int rowY) {
        String left = label + " " + moneyText;
        ctx.method_51433(field_22793, left, SIDE_PADDING, rowY, COLOR_MONEY_WHITE, false);

        int rightWidth = field_22793.method_1727(rateText);
        int rightX = PANEL_WIDTH - SIDE_PADDING - rightWidth;
        ctx.method_51433(field_22793, rateText, rightX, rowY, COLOR_RATE_ZERO, false);

        return rowY + LINE_HEIGHT + LINE_GAP;
    }

    /**
     * Unlike the live row, this one has no item icon, so the name starts at SIDE_PADDING.
     */
    private int drawCooldownRow(class_332 ctx, String name, String time, int rowY) {
        ctx.method_51433(field_22793, name, SIDE_PADDING, rowY, COLOR_COOLDOWN_NAME, false);
        
        int rightWidth = field_22793.method_1727(time);
        int rightX = PANEL_WIDTH - SIDE_PADDING - rightWidth;
        ctx.method_51433(field_22793, time, rightX, rowY, COLOR_COOLDOWN_TIME, false);
        
        return rowY + LINE_HEIGHT + LINE_GAP;
    }

    /**
     * Gives the same interpolation as CooldownHud.blendColors, e.g. progress 0 returns colorA with
     * alpha forced to 0xFF.
     */
    private static int blendColors(int colorA, int colorB, float progress) {
        int redA = (colorA >> 16) & 0xFF;
        int greenA = (colorA >> 8) & 0xFF;
        int blueA = colorA & 0xFF;

        int redB = (colorB >> 16) & 0xFF;
        int greenB = (colorB >> 8) & 0xFF;
        int blueB = colorB & 0xFF;

        int red = Math.round(redA + (redB - redA) * progress);
        int green = Math.round(greenA + (greenB - greenA) * progress);
        int blue = Math.round(blueA + (blueB - blueA) * progress);

        return 0xFF000000 | (red << 16) | (green << 8) | blue;
    }

    /**
     * Starts a drag only for button 0 over a panel; any other press goes to the superclass.
     */
    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();
        int button = click.method_74245();

        if (button != 0) {
            return super.method_25402(click, doubled);
        }

        // The cooldown panel is tested first, so a press where both hit boxes overlap always picks
        // the cooldown panel.
        if (isMouseOverCooldownHud(mouseX, mouseY)) {
            editingHud = EditingHud.COOLDOWN;
            dragging = true;
            // The stored fraction is converted back to pixels. A panel at 0.25 on an 800-wide
            // screen sits at x = 200, so a press at 230 stores an offset of 30.
            double hudX = config.cooldownHudPositionX * field_22789;
            double hudY = config.cooldownHudPositionY * field_22790;
            dragOffsetX = mouseX - hudX;
            dragOffsetY = mouseY - hudY;
            return true;
        } else if (isMouseOverIncomeHud(mouseX, mouseY)) {
            editingHud = EditingHud.INCOME;
            dragging = true;
            double hudX = config.incomeHudPositionX * field_22789;
            double hudY = config.incomeHudPositionY * field_22790;
            dragOffsetX = mouseX - hudX;
            dragOffsetY = mouseY - hudY;
            return true;
        }

        return super.method_25402(click, doubled);
    }

    /**
     * Any left-button release clears the drag state and saves, even when no drag had started.
     */
    @Override
    public boolean method_25406(class_11909 click) {
        if (click.method_74245() == 0) {
            dragging = false;
            editingHud = EditingHud.NONE;
            saveConfig();
            return true;
        }
        return super.method_25406(click);
    }

    /**
     * Moves the panel only while a left-button drag is active. The new top-left is the cursor
     * minus the stored offset, divided by the screen size. For example, cursor 430 minus offset 30
     * on an 800-wide screen gives 0.5.
     */
    @Override
    public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        if (dragging && click.method_74245() == 0) {
            double mouseX = click.comp_4798();
            double mouseY = click.comp_4799();

            double newX = mouseX - dragOffsetX;
            double newY = mouseY - dragOffsetY;

            if (editingHud == EditingHud.INCOME) {
                // The clamp covers only the top-left corner, so a panel at 1.0 starts at the right
                // or bottom edge and its body lies past it.
                config.incomeHudPositionX = clamp((float) (newX / field_22789), 0.0f, 1.0f);
                config.incomeHudPositionY = clamp((float) (newY / field_22790), 0.0f, 1.0f);
            } else if (editingHud == EditingHud.COOLDOWN) {
                config.cooldownHudPositionX = clamp((float) (newX / field_22789), 0.0f, 1.0f);
                config.cooldownHudPositionY = clamp((float) (newY / field_22790), 0.0f, 1.0f);
            }
            return true;
        }
        return super.method_25403(click, offsetX, offsetY);
    }

    /**
     * Each scroll unit changes the scale by 0.05, so one notch up from 1.0 gives 1.05. The result
     * is kept between 0.5 and 3.0 and saved on every scroll event. The cooldown panel again takes
     * priority where the hit boxes overlap.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (isMouseOverCooldownHud(mouseX, mouseY)) {
            float scale = config.cooldownHudScale;
            scale += (float) verticalAmount * 0.05f;
            config.cooldownHudScale = clamp(scale, 0.5f, 3.0f);
            saveConfig();
            return true;
        }

        if (isMouseOverIncomeHud(mouseX, mouseY)) {
            float scale = config.incomeHudScale;
            scale += (float) verticalAmount * 0.05f;
            config.incomeHudScale = clamp(scale, 0.5f, 3.0f);
            saveConfig();
            return true;
        }

        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    /**
     * The hit box is the 200-wide panel by a fixed 70 units, both scaled. At scale 2 and position
     * (100, 50), it spans x 100 to 500 and y 50 to 190, edges included.
     */
    private boolean isMouseOverIncomeHud(double mouseX, double mouseY) {
        float scale = config.incomeHudScale;
        double hudWidth = PANEL_WIDTH * scale;
        double hudHeight = 70.0f * scale;

        double x = config.incomeHudPositionX * field_22789;
        double y = config.incomeHudPositionY * field_22790;

        return mouseX >= x && mouseX <= x + hudWidth && mouseY >= y && mouseY <= y + hudHeight;
    }

    /**
     * The same test as for the income panel, with a fixed height of 55 units.
     */
    private boolean isMouseOverCooldownHud(double mouseX, double mouseY) {
        float scale = config.cooldownHudScale;
        double hudWidth = PANEL_WIDTH * scale;
        double hudHeight = 55.0f * scale;

        double x = config.cooldownHudPositionX * field_22789;
        double y = config.cooldownHudPositionY * field_22790;

        return mouseX >= x && mouseX <= x + hudWidth && mouseY >= y && mouseY <= y + hudHeight;
    }

    @Override
    public void method_25419() {
        saveConfig();
        super.method_25419();
    }

    private void saveConfig() {
        ConfigMain.save();
    }

    /**
     * Math.min applies the upper bound first and Math.max the lower one, e.g. 3.2 becomes 3.0 and
     * 0.3 becomes 0.5.
     */
    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
