/*
 * Builds ARGB colours for the HUD from one base opacity of 0.4: black background, a darker black
 * header and a fainter white divider.
 */
package com.evrivik.cryocore.hud;

public final class HudStyle {

    private static final float BACKGROUND_OPACITY = 0.4f;

    private HudStyle() {
    }

    public static int background() {
        return withAlpha(0x000000, BACKGROUND_OPACITY);
    }

    public static int header() {
        return withAlpha(0x000000, Math.min(1.0f, BACKGROUND_OPACITY + 0.12f));
    }

    public static int divider() {
        return withAlpha(0xFFFFFF, Math.min(1.0f, BACKGROUND_OPACITY - 0.16f));
    }

    public static int primaryText() {
        return 0xFFFFFFFF;
    }

    public static int secondaryText() {
        return 0xFFAAAAAA;
    }

    /**
     * Clamps alpha to 0..1 and scales it to a byte. Opacity 0.4 gives 102, which is 0x66000000,
     * and the divider's 0.24 gives 61, which is 0x3DFFFFFF.
     */
    private static int withAlpha(int rgb, float alpha) {
        alpha = Math.max(0.0f, Math.min(1.0f, alpha));
        int a = Math.round(alpha * 255.0f) & 0xFF;
        return (a << 24) | (rgb & 0xFFFFFF);
    }
}
