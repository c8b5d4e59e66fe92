/*
 * Holds the settings for the two HUD panels as public fields that Gson fills from cryocore.json
 * and writes back. The setters are used for changes made at runtime.
 */
package com.evrivik.cryocore.configs;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * CryoCore in-game HUD settings.
 *
 * These values are saved inside cryocore.json.
 */
@Environment(EnvType.CLIENT)
public final class HudConfig {
    public boolean incomeHudEnabled = true;
    public float incomeHudPositionX = 0.02f;
    public float incomeHudPositionY = 0.02f;
    public float incomeHudScale = 1.0f;

    public boolean cooldownHudEnabled = true;
    public float cooldownHudPositionX = 0.02f;
    public float cooldownHudPositionY = 0.10f;
    public float cooldownHudScale = 1.0f;

    public void setIncomeHudEnabled(boolean enabled) {
        this.incomeHudEnabled = enabled;
    }

    public void setIncomeHudPosition(float x, float y) {
        this.incomeHudPositionX = x;
        this.incomeHudPositionY = y;
    }

    public void setIncomeHudScale(float scale) {
        // The scale is clamped to between 0.5 and 3.0: 5.0 becomes 3.0, and 0.2 becomes 0.5. A
        // value loaded from JSON or assigned to the field directly skips this clamp.
        this.incomeHudScale = Math.max(0.5f, Math.min(scale, 3.0f));
    }

    public void setCooldownHudEnabled(boolean enabled) {
        this.cooldownHudEnabled = enabled;
    }

    public void setCooldownHudPosition(float x, float y) {
        this.cooldownHudPositionX = x;
        this.cooldownHudPositionY = y;
    }

    public void setCooldownHudScale(float scale) {
        // The same 0.5 to 3.0 clamp as the income HUD scale, so 0.1 is stored as 0.5.
        this.cooldownHudScale = Math.max(0.5f, Math.min(scale, 3.0f));
    }
}
