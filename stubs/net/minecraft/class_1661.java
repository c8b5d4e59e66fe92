// Stand-in for Minecraft's PlayerInventory (intermediary class_1661): slots 0-35 main (0-8 hotbar,
// slot 0 held), 36-39 armour, 40 offhand.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    public static final int OFFHAND_SLOT = 40;

    private final class_1799[] slots = new class_1799[41];

    public class_1661() {
        Arrays.fill(slots, class_1799.EMPTY);
    }

    public class_1799 method_5438(int slot) {
        return slots[slot];
    }

    public void setStack(int slot, class_1799 stack) {
        slots[slot] = stack;
    }
}
