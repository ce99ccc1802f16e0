// Stand-in for Minecraft's built-in registries: an item is registered under its own id.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = Item::id;

    private BuiltInRegistries() {}
}
