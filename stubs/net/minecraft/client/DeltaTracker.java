// Stand-in for Minecraft's frame timing object, handed to HUD layers.
package net.minecraft.client;

public final class DeltaTracker {
    public static final DeltaTracker ZERO = new DeltaTracker();

    private DeltaTracker() {}
}
