// Stand-in for Minecraft's Font: every character is 6 pixels wide and a line is 9 pixels tall.
package net.minecraft.client.gui;

public class Font {
    public final int lineHeight = 9;

    public int width(String text) { return text.length() * 6; }
}
