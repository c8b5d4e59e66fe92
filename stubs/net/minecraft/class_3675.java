// Stand-in for Minecraft's InputUtil (intermediary class_3675): its input Type (class_307).
package net.minecraft;

public class class_3675 {
    /**
     * Has no scancode type, unlike Minecraft's Type, which has three.
     */
    public enum class_307 {
        field_1668,
        MOUSE
    }
}
