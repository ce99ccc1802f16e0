/*
 * A settings screen where each combo display color is changed by clicking its button, which cycles
 * it through a fixed palette of thirteen ARGB values. Each button reads its color through a getter
 * on ComboConfig and writes through the matching setter. After any color click or the reset, all
 * widgets are cleared and init runs again, so every label shows the current color name. Closing
 * saves the config and returns to the parent screen.
 */
package com.example.combomod;

import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ComboColorConfigScreen extends Screen {

    // Color palette (ARGB), names in PALETTE_NAMES at the same index
    private static final int[] PALETTE = {
        0xFF39D353, // Green
        0xFF3E8EE3, // Blue
        0xFFE33E3E, // Red
        0xFFE3A83E, // Orange
        0xFFB026FF, // Purple
        0xFFFFD700, // Gold
        0xFFFFFFFF, // White
        0xFF39D3C3, // Cyan
        0xFF8B5A2B, // Brown
        0xFF2E8B2E, // Dark Green
        0xFFAEEA00, // Lime
        0xFF7B0323, // Maroon
        0xFF000000, // Black
    };

    /**
     * Must keep the same length and order as PALETTE, because colorName reads this array with the
     * index it found in PALETTE.
     */
    private static final String[] PALETTE_NAMES = {
        "Green", "Blue", "Red", "Orange", "Purple",
        "Gold", "White", "Cyan", "Brown", "DarkGreen",
        "Lime", "Maroon", "Black"
    };

    private final Screen parent;

    public ComboColorConfigScreen(Screen parent) {
        super(Component.literal("Leokols Combo Colors"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        int colWidth = 150;
        // Two columns of colWidth are centred with a 20-pixel gap between them. On a 400-wide
        // screen, leftX is 40 and rightX is 210, so the left column ends at 190.
        int leftX = this.width / 2 - colWidth - 10;
        int rightX = this.width / 2 + 10;

        int y = 36;
        int rowHeight = 22;

        addColorButton(leftX, y, colWidth, "Quality: Good", ComboConfig::getGoodColor, ComboConfig::setGoodColor);
        addColorButton(rightX, y, colWidth, "Quality: Bad", ComboConfig::getBadColor, ComboConfig::setBadColor);

        y += rowHeight;
        addColorButton(leftX, y, colWidth, "Session line", ComboConfig::getSessionLineColor, ComboConfig::setSessionLineColor);
        addColorButton(rightX, y, colWidth, "All Time line", ComboConfig::getAllTimeLineColor, ComboConfig::setAllTimeLineColor);

        y += rowHeight;
        addColorButton(leftX, y, colWidth, "On-screen star", ComboConfig::getOnScreenStarColor, ComboConfig::setOnScreenStarColor);
        addColorButton(rightX, y, colWidth, "All Time star", ComboConfig::getAllTimeStarColor, ComboConfig::setAllTimeStarColor);

        // The extra 8 pixels set the six best-color buttons apart from the rows above.
        y += rowHeight + 8;
        String[] bestLabels = {"Best 1 (low)", "Best 2", "Best 3", "Best 4", "Best 5", "Best 6 (high)"};
        // Steps by two so each row gets one label on the left and the next on the right. This
        // needs an even number of labels: six labels give three rows and pass indices 0 to 5 to
        // getBestColor.
        for (int i = 0; i < bestLabels.length; i += 2) {
            // Lambdas can only capture effectively final locals, so each row copies i into fixed
            // values.
            final int index1 = i;
            final int index2 = i + 1;
            addColorButton(leftX, y, colWidth, bestLabels[index1], () -> ComboConfig.getBestColor(index1), c -> ComboConfig.setBestColor(index1, c));
            addColorButton(rightX, y, colWidth, bestLabels[index2], () -> ComboConfig.getBestColor(index2), c -> ComboConfig.setBestColor(index2, c));
            y += rowHeight;
        }

        y += 8;
        addRenderableWidget(Button.builder(
            Component.literal("Reset All Colors"), b -> {
                ComboConfig.resetColors();
                // Rebuilding recomputes every button label from the reset colors.
                clearWidgets();
                init();
            })
            .bounds(leftX, y, colWidth * 2 + 20, 20).build());

        y += rowHeight + 4;
        addRenderableWidget(Button.builder(Component.literal("Done"), b -> onClose())
            .bounds(leftX, y, colWidth * 2 + 20, 20).build());
    }

    private void addColorButton(int x, int y, int width, String label,
                                IntSupplier getter, IntConsumer setter) {
        addRenderableWidget(Button.builder(
            Component.literal(label + ": " + colorName(getter.getAsInt())),
            b -> {
                // The stored color moves one palette entry forward. The rebuild then rereads it
                // through the getter for the new label.
                setter.accept(nextColor(getter.getAsInt()));
                clearWidgets();
                init();
            })
            .bounds(x, y, width, 20).build());
    }

    /**
     * Uses a linear search by exact ARGB match, alpha included. Any value not in PALETTE is shown
     * as "Custom".
     */
    private static String colorName(int color) {
        for (int i = 0; i < PALETTE.length; i++) {
            if (PALETTE[i] == color) return PALETTE_NAMES[i];
        }
        return "Custom";
    }

    /**
     * Wraps at the end: Black at index 12 goes to (12 + 1) % 13 = 0, Green. A color that is not in
     * the palette also restarts at Green.
     */
    private static int nextColor(int current) {
        for (int i = 0; i < PALETTE.length; i++) {
            if (PALETTE[i] == current) return PALETTE[(i + 1) % PALETTE.length];
        }
        return PALETTE[0];
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        super.extractRenderState(context, mouseX, mouseY, delta);
        String titleText = this.title.getString();
        int w = this.font.width(titleText);
        // Centres the title by subtracting half its pixel width from the screen centre. It is
        // drawn at y 15 in white with a shadow.
        context.text(this.font, titleText, this.width / 2 - w / 2, 15, 0xFFFFFFFF, true);
    }

    @Override
    public void onClose() {
        // The Done button also routes here, so both ways of leaving save the colors before the
        // parent screen is shown.
        ComboConfig.save();
        minecraft.gui.setScreen(parent);
    }
}
