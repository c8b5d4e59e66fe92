// Stand-in for Minecraft's MinecraftClient (intermediary class_310): the game client that runs the mod.
// It does the host's part and no more; its plainly named members are the host's own: start, join,
// ticks, game messages from the server, typed commands, keys, mouse input to a screen, HUD drawing.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.impl.command.client.ClientCommandInternals;
import net.fabricmc.loader.api.FabricLoader;

import org.lwjgl.glfw.GLFW;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724;
    public final class_329 field_1705 = new class_329();
    public final class_315 field_1690 = new class_315();
    public class_638 field_1687;
    public class_239 field_1765;
    public final class_327 field_1772 = new class_327();
    public class_437 field_1755;
    private final class_1041 window = new class_1041(480, 270);

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_1041 method_22683() {
        return window;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.init(this, window.method_4486(), window.method_4502());
        }
    }

    /** Starts the mods as Fabric's loader does, through the client entrypoints of fabric.mod.json. */
    public static class_310 start() {
        FabricLoader.getInstance().invokeClientEntrypoints();
        return INSTANCE;
    }

    public void join() {
        field_1724 = new class_746();
        field_1687 = new class_638();
        ClientCommandInternals.registerCommands();
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(field_1724.field_3944, field_1724.field_3944, this);
    }

    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick();
        }
    }

    public void receiveGameMessage(String message) {
        class_2561 text = class_2561.method_43470(message);
        if (ClientReceiveMessageEvents.ALLOW_GAME.invoker().allowReceiveGameMessage(text, false)) {
            field_1705.method_1743().method_1812(text);
        }
    }

    /** A command typed in chat, without its slash. */
    public void typeCommand(String command) {
        if (!ClientCommandInternals.executeCommand(command)) {
            field_1724.field_3944.method_45730(command);
        }
    }

    public void pressKey(int key) {
        if (field_1755 != null) {
            if (key == GLFW.GLFW_KEY_ESCAPE) {
                field_1755.method_25419();
            }
            return;
        }
        class_304.setKeyPressed(key, true);
    }

    public void releaseKey(int key) {
        class_304.setKeyPressed(key, false);
    }

    public boolean mouseClick(double x, double y) {
        return field_1755.method_25402(new class_11909(x, y, 0), false);
    }

    public boolean mouseDrag(double x, double y, double offsetX, double offsetY) {
        return field_1755.method_25403(new class_11909(x, y, 0), offsetX, offsetY);
    }

    public boolean mouseRelease(double x, double y) {
        return field_1755.method_25406(new class_11909(x, y, 0));
    }

    public boolean mouseScroll(double x, double y, double amount) {
        return field_1755.method_25401(x, y, 0, amount);
    }

    /** Draws a frame: the HUD elements, then the open screen. */
    public class_332 render() {
        class_332 context = new class_332(field_1772);
        HudElementRegistry.render(context, new class_9779());
        if (field_1755 != null) {
            field_1755.method_25394(context, 0, 0, 0.0f);
        }
        return context;
    }
}
