package com.evrivik.cryocore.util;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

/**
 * Extracts the ExecutableItems ID from an item's NBT data.
 */
public final class EiItemUtil {

    /**
     * Full namespaced key as it appears inside the PublicBukkitValues compound.
     */
    private static final String EI_ID_KEY = "executableitems:ei-id";

    private EiItemUtil() {}

    /**
     * Returns the EI ID stored under {@code PublicBukkitValues} in the item's
     * custom data, or {@code null} if the item carries no EI ID.
     */
    public static String getEiId(class_1799 stack) {
        if (stack == null || stack.method_7960()) return null;

        // Custom data component -> copy of its NBT compound
        class_9279 customData = stack.method_58694(class_9334.field_49628);
        if (customData == null) return null;

        class_2487 nbt = customData.method_57461();
        // Yields null when either the compound or the string key is absent.
        return nbt
                .method_10562("PublicBukkitValues")
                .flatMap(pbv -> pbv.method_10558(EI_ID_KEY))
                .orElse(null);
    }
}
