// Stand-in for Minecraft's ClientPlayNetworkHandler (intermediary class_634): records the commands
// sent to the server.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.fabricmc.fabric.api.networking.v1.PacketSender;

public class class_634 implements PacketSender {
    private final List<String> sentCommands = new CopyOnWriteArrayList<>();

    public void method_45730(String command) {
        // Nothing reaches a server, and the list is never cleared.
        sentCommands.add(command);
    }

    public List<String> sentCommands() {
        return sentCommands;
    }
}
