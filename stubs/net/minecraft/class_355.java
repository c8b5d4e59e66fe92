// Stand-in for Minecraft's PlayerListHud (intermediary class_355). It serves the mod's TabListMixin
// accessor itself, since the stand-in host applies no mixins.
package net.minecraft;

import com.evrivik.cryocore.mixin.client.TabListMixin;

public class class_355 implements TabListMixin {
    private class_2561 field_2153;

    public void setHeader(class_2561 header) {
        field_2153 = header;
    }

    @Override
    public class_2561 cryocore$getHeader() {
        return field_2153;
    }
}
