// Stand-in for Minecraft's ClientPlayerEntity (intermediary class_746): sneaking, held and worn items,
// inventory, messages to the player and the network handler.
package net.minecraft;

public class class_746 {
    public final class_634 field_3944 = new class_634();
    private final class_1661 inventory = new class_1661();
    private boolean sneaking;

    public boolean method_5715() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1799 method_6047() {
        // Always slot 0, unlike Minecraft, which returns the stack in the selected hotbar slot.
        return inventory.method_5438(0);
    }

    public class_1799 method_6079() {
        return inventory.method_5438(class_1661.OFFHAND_SLOT);
    }

    public class_1799 method_6118(class_1304 slot) {
        return inventory.method_5438(slot.inventorySlot);
    }

    public void method_7353(class_2561 message, boolean overlay) {
        class_329 hud = class_310.method_1551().field_1705;
        if (overlay) {
            hud.overlayMessage = message;
        } else {
            hud.method_1743().method_1812(message);
        }
    }
}
