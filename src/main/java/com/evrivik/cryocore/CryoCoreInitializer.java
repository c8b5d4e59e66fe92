/*
 * Runs once at client start and calls each module's setup in a fixed order. ConfigMain.init comes
 * after JobsIncome.init, and it passes saved lifetime totals into JobsIncome. The cooldown
 * database download runs inline here, before CooldownModule.init.
 */
package com.evrivik.cryocore;

import com.evrivik.cryocore.chat.CrateMessageHider;
import com.evrivik.cryocore.commands.CryoCoreCommands;
import com.evrivik.cryocore.configs.ConfigMain;
import com.evrivik.cryocore.cooldowns.CooldownDatabaseUpdater;
import com.evrivik.cryocore.cooldowns.CooldownModule;
import com.evrivik.cryocore.events.RealmDetectionEvent;
import com.evrivik.cryocore.hud.HudModule;
import com.evrivik.cryocore.jobs.JobsChatHider;
import com.evrivik.cryocore.jobs.JobsIncome;
import com.evrivik.cryocore.jobs.JobsJoinSetup;
import com.evrivik.cryocore.keybinds.HudKeybinds;

import net.fabricmc.api.ClientModInitializer;

public final class CryoCoreInitializer implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        JobsIncome.init();
        JobsChatHider.init();
        JobsJoinSetup.init();
        ConfigMain.init();
        CryoCoreCommands.init();
        // This blocks startup on a network fetch, bounded by five-second connect and request
        // timeouts. The boolean result is discarded; failures are only logged.
        CooldownDatabaseUpdater.update();
        CooldownModule.init();
        RealmDetectionEvent.init();
        CrateMessageHider.init();
        HudKeybinds.init();
        HudModule.init();
    }
}
