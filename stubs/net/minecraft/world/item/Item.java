// Stand-in for Minecraft's Item: known by its registry id, such as minecraft:iron_spear.
package net.minecraft.world.item;

import net.minecraft.resources.Identifier;

public class Item {
    private final Identifier id;

    public Item(String id) { this.id = Identifier.parse(id); }

    public Identifier id() { return id; }
}
