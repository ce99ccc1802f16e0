// Stand-in for Minecraft's registry: looks up the id a value is registered under.
package net.minecraft.core;

import net.minecraft.resources.Identifier;

public interface Registry<T> {
    Identifier getKey(T value);
}
