// Stand-in for Minecraft's EquipmentSlot (intermediary class_1304): the armour slots, each with its
// slot in the stand-in inventory.
package net.minecraft;

public enum class_1304 {
    field_6166(36),
    field_6172(37),
    field_6174(38),
    field_6169(39);

    public final int inventorySlot;

    class_1304(int inventorySlot) {
        this.inventorySlot = inventorySlot;
    }
}
