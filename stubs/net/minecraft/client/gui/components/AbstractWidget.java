// Stand-in for Minecraft's AbstractWidget: a box with a label, drawn as a dark fill with the label
// centred in it.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/**
 * Draws every widget as a flat dark fill with its label centred, and keeps no active or visible
 * flag, unlike Minecraft.
 */
public abstract class AbstractWidget {
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    private Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void setMessage(Component message) { this.message = message; }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    public abstract void onClick(double mouseX);

    public void extractRenderState(GuiGraphicsExtractor context, Font font) {
        context.fill(x, y, x + width, y + height, 0xFF404040);
        String label = message.getString();
        context.text(font, label, x + (width - font.width(label)) / 2, y + (height - font.lineHeight) / 2, 0xFFFFFFFF, true);
    }
}
