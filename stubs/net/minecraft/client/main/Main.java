// Stand-in for Minecraft's client main: starts the mods through their fabric.mod.json entrypoints, joins,
// ticks, then plays each line of standard input (a line that starts with / as a typed command, any
// other as a game message from the server), ticks on, and prints the chat and what the HUD draws.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.class_310;

public final class Main {
    private static final int TICK_MILLIS = 50;

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        class_310 client = class_310.start();
        client.join();
        tick(client, 20);

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            if (line.startsWith("/")) {
                client.typeCommand(line.substring(1));
            } else {
                client.receiveGameMessage(line);
            }
            tick(client, 1);
        }
        tick(client, 40);

        System.out.println("== Chat ==");
        client.field_1705.method_1743().messages().forEach(System.out::println);
        System.out.println("== HUD ==");
        System.out.println(client.render());
    }

    private static void tick(class_310 client, int ticks) throws InterruptedException {
        for (int i = 0; i < ticks; i++) {
            client.tick();
            Thread.sleep(TICK_MILLIS);
        }
    }
}
