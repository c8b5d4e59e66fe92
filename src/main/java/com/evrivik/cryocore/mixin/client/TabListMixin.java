/*
 * Lets other code read the field_2153 value of a class_355 object through a Mixin accessor
 * interface.
 */
package com.evrivik.cryocore.mixin.client;

import net.minecraft.class_2561;
import net.minecraft.class_355;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_355.class)
public interface TabListMixin {
    /**
     * Mixin supplies this getter's body, so callers cast a class_355 instance to this interface to
     * use it.
     */
    @Accessor("field_2153")
    class_2561 cryocore$getHeader();
}
