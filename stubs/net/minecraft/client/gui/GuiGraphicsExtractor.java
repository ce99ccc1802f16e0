// Stand-in for Minecraft's GUI drawing context. It draws nothing: it records each fill, outline, text
// and tooltip, with the current pose applied to its corners, so a host or a test can read what was
// drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {
    /** One drawn element; for text and tooltips, text is set and the box is the text's. */
    public record Drawn(String kind, String text, float x0, float y0, float x1, float y1, int color) {}

    private final int width;
    private final int height;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final List<Drawn> drawn = new ArrayList<>();

    public GuiGraphicsExtractor(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() { return width; }

    public int guiHeight() { return height; }

    public Matrix3x2fStack pose() { return pose; }

    public List<Drawn> drawn() { return drawn; }

    public void fill(int x0, int y0, int x1, int y1, int color) { record("fill", null, x0, y0, x1, y1, color); }

    public void outline(int x, int y, int width, int height, int color) {
        record("outline", null, x, y, x + width, y + height, color);
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        record("text", text, x, y, x + font.width(text), y + font.lineHeight, color);
    }

    public void setTooltipForNextFrame(Font font, Component text, int x, int y) {
        String s = text.getString();
        record("tooltip", s, x, y, x + font.width(s), y + font.lineHeight, 0);
    }

    private void record(String kind, String text, float x0, float y0, float x1, float y1, int color) {
        Vector2f from = pose.transformPosition(new Vector2f(x0, y0));
        Vector2f to = pose.transformPosition(new Vector2f(x1, y1));
        drawn.add(new Drawn(kind, text, from.x, from.y, to.x, to.y, color));
    }
}
