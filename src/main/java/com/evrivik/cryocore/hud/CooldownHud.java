/*
 * Draws a client-side panel listing the cooldown items from CooldownInventoryTracker that have an
 * enabled CooldownDatabase entry, each with its item icon, its name and either the remaining time
 * or READY. render returns early when client.field_1724 is null or the HUD is disabled in
 * HudConfig. Otherwise it pushes a translate and scale onto the matrix stack, draws the gradient
 * title and then one row per tracked item, and pops the matrix in a finally block. All layout
 * constants are in unscaled panel units, so the configured scale stretches the whole panel
 * uniformly.
 */
package com.evrivik.cryocore.hud;

import com.evrivik.cryocore.configs.ConfigMain;
import com.evrivik.cryocore.configs.HudConfig;
import com.evrivik.cryocore.cooldowns.Cooldown;
import com.evrivik.cryocore.cooldowns.CooldownDatabase;
import com.evrivik.cryocore.cooldowns.CooldownInventoryTracker;
import com.evrivik.cryocore.cooldowns.CooldownManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.joml.Matrix3x2fStack;

@Environment(EnvType.CLIENT)
public final class CooldownHud {
    /**
     * Right-aligned row text ends SIDE_PADDING short of this width, so it fixes where the right
     * column lines up.
     */
    private static final int PANEL_WIDTH = 200;
    private static final int ICON_SIZE = 16;
    private static final int ICON_GAP = 4;
    private static final int LINE_HEIGHT = 16;
    private static final int LINE_GAP = 4;
    private static final int TITLE_HEIGHT = 14;
    private static final int SIDE_PADDING = 6;
    private static final int SECTION_GAP = 3;

    private static final String TITLE_TEXT = "COOLDOWNS";
    private static final int TITLE_COLOR_START = 0x55FFFF;
    private static final int TITLE_COLOR_END = 0xAA55FF;

    private static final int COLOR_NAME_WHITE = 0xFFFFFFFF;
    private static final int COLOR_TIME_ORANGE = 0xFFFFAA55;
    private static final int COLOR_READY_GREEN = 0xFF55FF55;
    private static final int COLOR_EMPTY_GRAY = 0xFFAAAAAA;

    private CooldownHud() {
    }

    public static void render(class_332 ctx, class_310 client) {
        if (client.field_1724 == null) {
            return;
        }

        HudConfig config = ConfigMain.getHudConfig();
        if (!config.cooldownHudEnabled) {
            return;
        }

        float scale = config.cooldownHudScale;
        int screenW = client.method_22683().method_4486();
        int screenH = client.method_22683().method_4502();

        // Positions are stored as fractions of the scaled window size, e.g. a position X of 0.5 on
        // a 480-wide window gives x = 240.
        int x = Math.round(config.cooldownHudPositionX * screenW);
        int y = Math.round(config.cooldownHudPositionY * screenH);

        Matrix3x2fStack matrices = ctx.method_51448();
        // The push is paired with the pop in the finally block, so the translate and scale cannot
        // carry over into later HUD drawing even if a draw call throws.
        matrices.pushMatrix();
        matrices.translate(x, y);
        matrices.scale(scale, scale);

        try {
            drawTitle(ctx, client);

            // Rows start just below the title band, at 14 + 3 = 17 panel units.
            int rowY = TITLE_HEIGHT + SECTION_GAP;
            List<TrackedCooldown> tracked = getTrackedCooldowns();
            if (tracked.isEmpty()) {
                ctx.method_51433(client.field_1772, "No cooldown items", SIDE_PADDING, rowY, COLOR_EMPTY_GRAY, false);
            } else {
                for (TrackedCooldown cooldown : tracked) {
                    rowY = drawCooldownRow(ctx, client, cooldown, rowY);
                }
            }
        } finally {
            matrices.popMatrix();
        }
    }

    /**
     * Joins three sources: the present items keyed by id, the database entry for that id, and the
     * active cooldown or null. Items with no entry, or with a disabled one, are left out.
     */
    private static List<TrackedCooldown> getTrackedCooldowns() {
        Map<String, class_1799> presentItems = CooldownInventoryTracker.getPresentItems();
        Map<String, CooldownDatabase.CooldownEntry> database = CooldownDatabase.getAll();
        List<TrackedCooldown> list = new ArrayList<>();
        for (Map.Entry<String, class_1799> item : presentItems.entrySet()) {
            String eiId = item.getKey();
            class_1799 stack = item.getValue();
            // Only the database lookup uses the upper-cased id; CooldownManager below receives the
            // id unchanged.
            CooldownDatabase.CooldownEntry entry = database.get(eiId.toUpperCase());
            if (entry != null && entry.enabled) {
                Cooldown active = CooldownManager.getCooldown(eiId);
                list.add(new TrackedCooldown(entry.name, stack, active));
            }
        }

        // Items still cooling down sort before ready ones. Among those, the smallest remaining
        // time comes first, and ties are broken by name. For example, A with 5000 ms, B ready and
        // C with 2000 ms end up ordered C, A, B.
        list.sort(Comparator.comparing((TrackedCooldown cooldown) -> cooldown.active == null ? 1 : 0)
                .thenComparingLong(cooldown -> cooldown.active == null ? Long.MAX_VALUE : cooldown.active.getRemainingMillis())
                .thenComparing(cooldown -> cooldown.name));

        return list;
    }

    /**
     * Draws one row at rowY and returns the y for the next row, which is 16 + 4 = 20 units lower.
     */
    private static int drawCooldownRow(class_332 ctx, class_310 client, TrackedCooldown tracked, int rowY) {
        ctx.method_51427(tracked.stack, SIDE_PADDING, rowY);

        int textX = SIDE_PADDING + ICON_SIZE + ICON_GAP;
        String right;
        int rightColor;

        if (tracked.active != null) {
            right = formatRemaining(tracked.active.getRemainingMillis());
            rightColor = COLOR_TIME_ORANGE;
        } else {
            right = "READY";
            rightColor = COLOR_READY_GREEN;
        }

        // The +4 offset places the text lower within the 16-unit icon row.
        ctx.method_51433(client.field_1772, tracked.name, textX, rowY + 4, COLOR_NAME_WHITE, false);

        int rightWidth = client.field_1772.method_1727(right);
        // Right-aligns the time text. A 40-wide string starts at 200 - 6 - 40 = 154.
        int rightX = PANEL_WIDTH - SIDE_PADDING - rightWidth;
        ctx.method_51433(client.field_1772, right, rightX, rowY + 4, rightColor, false);

        return rowY + LINE_HEIGHT + LINE_GAP;
    }

    /**
     * Centres the title in the panel and colours each letter separately along a gradient. Each
     * letter advances x by its own measured width, so the letters line up like the whole string
     * would.
     */
    private static void drawTitle(class_332 ctx, class_310 client) {
        int totalWidth = client.field_1772.method_1727(TITLE_TEXT);
        int startX = (PANEL_WIDTH - totalWidth) / 2;
        int textY = 4;

        int x = startX;
        int lastIndex = TITLE_TEXT.length() - 1;
        for (int i = 0; i <= lastIndex; i++) {
            String letter = String.valueOf(TITLE_TEXT.charAt(i));
            // With a single-character title, lastIndex is 0, and this guard avoids dividing by it.
            float progress = lastIndex == 0 ? 0.0f : (float) i / lastIndex;
            int color = blendColors(TITLE_COLOR_START, TITLE_COLOR_END, progress);
            ctx.method_51433(client.field_1772, letter, x, textY, color, true);
            x += client.field_1772.method_1727(letter);
        }
    }

    /**
     * Linearly interpolates each 8-bit channel and forces full alpha. For red from 0x55 to 0xAA at
     * 0.5, it gives round(85 + 42.5) = 128.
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

    private static String formatRemaining(long milliseconds) {
        // Rounds up to whole seconds, so 1 ms shows as 0:00:01. Hours are not capped, so 3,661,001
        // ms becomes 3662 s, shown as 1:01:02.
        long totalSeconds = (milliseconds + 999L) / 1000L;
        long hours = totalSeconds / 3600L;
        long minutes = (totalSeconds % 3600L) / 60L;
        long seconds = totalSeconds % 60L;
        return String.format("%d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * A null active cooldown means the item is ready. Both the sort order and the row's right-hand
     * text depend on that.
     */
    private static final class TrackedCooldown {
        private final String name;
        private final class_1799 stack;
        private final Cooldown active;

        private TrackedCooldown(String name, class_1799 stack, Cooldown active) {
            this.name = name;
            this.stack = stack;
            this.active = active;
        }
    }
}
