/*
 * Registers one HUD callback placed after the vanilla chat element. Each frame it draws nothing
 * when client.field_1724 is null. Otherwise it draws the income panel only when JobsIncome reports
 * live stats, then always the cooldown panel. init must run once before the callback can draw.
 */
package com.evrivik.cryocore.hud;

import com.evrivik.cryocore.jobs.JobsIncome;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

@Environment(EnvType.CLIENT)
public final class HudModule {
    /**
     * The identifier under which the element is attached in HudElementRegistry.
     */
    private static final class_2960 HUD_ID = class_2960.method_60655("cryocore", "main_hud");
    private HudModule() {
    }

    public static void init() {
        HudElementRegistry.attachElementAfter(VanillaHudElements.CHAT, HUD_ID, HudModule::render);
    }
    private static void render(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) {
            return;
        }
        
        JobsIncome.LiveStats stats = JobsIncome.getLiveStats();
        if (stats != null) {
            IncomeHud.render(context, client, stats);
        }
        
        CooldownHud.render(context, client);
    }
}
