// Stand-in for Minecraft's ItemStack (intermediary class_1799): an item id and its custom data.
package net.minecraft;

public class class_1799 {
    public static final class_1799 EMPTY = new class_1799("air", null);

    private final String item;
    private final class_9279 customData;

    public class_1799(String item, class_9279 customData) {
        this.item = item;
        this.customData = customData;
    }

    public boolean method_7960() {
        // Only EMPTY itself is empty; Minecraft also checks air and count.
        return this == EMPTY;
    }

    public class_1799 method_7972() {
        return new class_1799(item, customData);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<T> type) {
        return type == class_9334.field_49628 ? (T) customData : null;
    }

    @Override
    public String toString() {
        return item;
    }
}
