// Stand-in for Minecraft's InputConstants: the key codes the mod and the stand-in host use.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_C = 67;
    public static final int KEY_ESCAPE = 256;

    private InputConstants() {}

    public enum Type { KEYSYM }
}
