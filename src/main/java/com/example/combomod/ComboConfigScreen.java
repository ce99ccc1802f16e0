/*
 * The main settings screen for the combo display, with sliders for X offset, Y offset and scale,
 * two reset buttons, a button that opens ComboColorConfigScreen with this screen as its parent,
 * and Done. The sliders push every change straight into ComboConfig through applyValue. The reset
 * buttons change the config and then rebuild all widgets. This rebuild matters because a slider
 * reads its starting value only in its constructor. Closing saves the config and returns to the
 * parent.
 */
package com.example.combomod;

import java.util.function.IntConsumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ComboConfigScreen extends Screen {

    private final Screen parent;

    public ComboConfigScreen(Screen parent) {
        super(Component.literal("Leokols Combo Settings"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        int centerX = this.width / 2;
        int widgetWidth = 200;
        // Widgets are 200 wide and centred, stacked 24 pixels apart from y 40, with 10 extra
        // pixels before the Colors and Done buttons.
        int y = 40;
        int rowHeight = 24;

        // X slider
        addRenderableWidget(new OffsetSlider(
            centerX - widgetWidth / 2, y, widgetWidth, 20,
            "Position X", -150, 150,
            ComboConfig.getOffsetX(), ComboConfig::setOffsetX));
        y += rowHeight;

        // Y slider
        addRenderableWidget(new OffsetSlider(
            centerX - widgetWidth / 2, y, widgetWidth, 20,
            "Position Y", -150, 200,
            ComboConfig.getOffsetY(), ComboConfig::setOffsetY));
        y += rowHeight;

        // Scale slider (0.50 – 2.00)
        addRenderableWidget(new ScaleSlider(
            centerX - widgetWidth / 2, y, widgetWidth, 20));
        y += rowHeight;

        // Reset buttons row
        addRenderableWidget(Button.builder(Component.literal("Reset Position"), b -> {
            ComboConfig.resetPosition();
            // Clearing and rerunning init rebuilds the sliders from the reset offsets. Without it,
            // they would keep showing the old positions.
            clearWidgets();
            init();
        }).bounds(centerX - widgetWidth / 2, y, widgetWidth / 2 - 2, 20).build());

        // The two reset buttons are each 98 wide. The left one ends at centerX - 2 and this one
        // starts at centerX + 2, which leaves a centred 4-pixel gap.
        addRenderableWidget(Button.builder(Component.literal("Reset Size"), b -> {
            ComboConfig.resetSize();
            clearWidgets();
            init();
        }).bounds(centerX + 2, y, widgetWidth / 2 - 2, 20).build());
        y += rowHeight + 10;

        // Colors button — opens full color sub-menu
        addRenderableWidget(Button.builder(Component.literal("Colors..."), b ->
            minecraft.gui.setScreen(new ComboColorConfigScreen(this)))
            .bounds(centerX - widgetWidth / 2, y, widgetWidth, 20).build());
        y += rowHeight + 10;

        // Done button
        addRenderableWidget(Button.builder(Component.literal("Done"), b -> onClose())
            .bounds(centerX - widgetWidth / 2, y, widgetWidth, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        super.extractRenderState(context, mouseX, mouseY, delta);

        String titleText = this.title.getString();
        int w = this.font.width(titleText);
        context.text(this.font, titleText, this.width / 2 - w / 2, 15, 0xFFFFFFFF, true);
    }

    @Override
    public void onClose() {
        ComboConfig.save();
        minecraft.gui.setScreen(parent);
    }

    // ---------------------------------------------------------------
    //  Slider widgets
    // ---------------------------------------------------------------

    private static class OffsetSlider extends AbstractSliderButton {
        /**
         * Maps the slider's 0-to-1 value linearly onto the whole-number range min to max. The
         * label and setter get the name and the config field to change.
         */
        private final String label;
        private final int min, max;
        private final IntConsumer setter;

        OffsetSlider(int x, int y, int w, int h, String label,
                     int min, int max, int initial, IntConsumer setter) {
            // The message starts empty because the fields it needs are not yet assigned. The
            // updateMessage call below fills it in once they are.
            super(x, y, w, h, Component.literal(""), normalize(initial, min, max));
            this.label = label;
            this.min = min;
            this.max = max;
            this.setter = setter;
            updateMessage();
        }

        /**
         * Inverse of the mapping in updateMessage. With the X range -150 to 150, an offset of 0
         * gives 150 / 300 = 0.5.
         */
        private static double normalize(int value, int min, int max) {
            return (double) (value - min) / (max - min);
        }

        @Override
        protected void updateMessage() {
            // Rounds to the nearest whole number. With the Y range -150 to 200, a value of 0.5
            // gives -150 + 175 = 25.
            int current = min + (int) Math.round(this.value * (max - min));
            setMessage(Component.literal(label + ": " + current));
        }

        @Override
        protected void applyValue() {
            // Uses the same conversion as updateMessage, so the stored offset always equals the
            // number on the label.
            int current = min + (int) Math.round(this.value * (max - min));
            setter.accept(current);
        }
    }

    /**
     * Maps the 0-to-1 value onto a scale from 0.5 to 2.0, and reads and writes ComboConfig
     * directly instead of taking a setter.
     */
    private static class ScaleSlider extends AbstractSliderButton {
        ScaleSlider(int x, int y, int w, int h) {
            // Inverse of the display mapping: a scale of 1.0 gives (1.0 - 0.5) / 1.5 ≈ 0.333.
            super(x, y, w, h, Component.literal(""), (ComboConfig.getScale() - 0.5f) / 1.5f);
            updateMessage();
        }

        @Override
        protected void updateMessage() {
            float scale = 0.5f + (float)(this.value * 1.5);
            // A value of 0.5 gives 0.5 + 0.75 = 1.25, which is shown as "Size: 125%".
            setMessage(Component.literal(String.format("Size: %.0f%%", scale * 100)));
        }

        @Override
        protected void applyValue() {
            // Writes every slider change to the config immediately, and onClose saves it.
            float scale = 0.5f + (float)(this.value * 1.5);
            ComboConfig.setScale(scale);
        }
    }
}
