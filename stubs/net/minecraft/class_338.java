// Stand-in for Minecraft's ChatHud (intermediary class_338): keeps the chat lines in order.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class class_338 {
    private final List<String> messages = new CopyOnWriteArrayList<>();

    public void method_1812(class_2561 message) {
        messages.add(message.getString());
    }

    public List<String> messages() {
        return messages;
    }
}
