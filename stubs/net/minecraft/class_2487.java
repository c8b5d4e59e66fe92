// Stand-in for Minecraft's NbtCompound (intermediary class_2487): named strings and compounds.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_2487 {
    private final Map<String, Object> entries = new HashMap<>();

    /**
     * Returns this, unlike Minecraft's put, which returns the replaced element.
     */
    public class_2487 put(String key, Object value) {
        entries.put(key, value);
        return this;
    }

    public Optional<class_2487> method_10562(String key) {
        return entries.get(key) instanceof class_2487 compound ? Optional.of(compound) : Optional.empty();
    }

    public Optional<String> method_10558(String key) {
        return entries.get(key) instanceof String string ? Optional.of(string) : Optional.empty();
    }

    public class_2487 copy() {
        class_2487 copy = new class_2487();
        entries.forEach((key, value) -> copy.put(key, value instanceof class_2487 compound ? compound.copy() : value));
        return copy;
    }
}
