// Stand-in for Minecraft's InGameHud (intermediary class_329): its chat, player list and action bar.
package net.minecraft;

public class class_329 {
    private final class_338 chatHud = new class_338();
    private final class_355 playerListHud = new class_355();
    public class_2561 overlayMessage;

    public class_338 method_1743() {
        return chatHud;
    }

    public class_355 method_1750() {
        return playerListHud;
    }
}
