/*
 * Draws the live combo counter near the screen center, shifted by the configured offsets and
 * scaled, and draws nothing while the count is zero or less. Under the counter it shows the best
 * combo, a quality bar blended between the bad and good colors, and a thin strip for the remaining
 * timeout. Everything is drawn relative to a pushed pose whose origin is the anchor, and the pose
 * is popped at the end.
 */
package com.example.combomod;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public final class ComboHud {

    private static final int BAR_WIDTH = 53;
    private static final int BAR_HEIGHT = 4;

    private ComboHud() {}

    /**
     * These thresholds pair by position with getBestColors(), which is indexed up to the last
     * threshold, so it needs at least six entries.
     */
    private static final int[] BEST_THRESHOLDS = {1, 10, 15, 20, 25, 35};

    public static void render(GuiGraphicsExtractor context, DeltaTracker tickCounter) {
        int combo = ComboManager.getComboCount();
        if (combo <= 0) return;

        Minecraft client = Minecraft.getInstance();
        int screenWidth = context.guiWidth();
        int screenHeight = context.guiHeight();
        int anchorX = screenWidth / 2 + ComboConfig.getOffsetX();
        int anchorY = screenHeight / 2 + ComboConfig.getOffsetY();

        float quality = ComboManager.getQuality();
        int qualityColor = lerpColor(ComboConfig.getBadColor(), ComboConfig.getGoodColor(), quality);

        long sinceHit = ComboManager.ticksSinceHitAnim();
        float flashScale = 1f;
        // A short pulse after a hit: 0 ticks gives 1.2, 3 gives 1.05, and from 4 on the scale is
        // 1.
        if (sinceHit < 4) {
            flashScale = 1f + (4 - sinceHit) * 0.05f;
        }

        float totalScale = ComboConfig.getScale() * flashScale;

        context.pose().pushMatrix();
        context.pose().translate(anchorX, anchorY);
        context.pose().scale(totalScale, totalScale);

        String comboText = "Combo x" + combo;
        int textWidth = client.font.width(comboText);
        context.text(client.font, comboText, -textWidth / 2, 0, qualityColor, true);

        int maxCombo = ComboManager.getMaxCombo();
        int bestLineY = 10;
        if (maxCombo > 0) {
            String bestText = "Best: " + maxCombo;
            int bestColor = colorForBestCombo(maxCombo);
            int bestWidth = client.font.width(bestText);
            context.text(client.font, bestText, -bestWidth / 2, bestLineY, bestColor, true);
        }

        int barX = -BAR_WIDTH / 2;
        int barY = bestLineY + 12;
        // Under the pose, the text sits at y 0, the best line at 10, the timeout strip at 18 and
        // the bar at 22 to 26.
        context.fill(barX, barY, barX + BAR_WIDTH, barY + BAR_HEIGHT, 0x88000000);

        int filled = (int)(BAR_WIDTH * quality);
        if (filled > 0) {
            context.fill(barX, barY, barX + filled, barY + BAR_HEIGHT, qualityColor);
        }

        long remaining = ComboManager.getComboTimeoutTicks() - ComboManager.ticksSinceLastHit();
        // Example: a 40-tick timeout with 10 ticks passed leaves 0.75, which is 39 pixels.
        float timeoutFrac = Math.max(0f, Math.min(1f, (float)remaining / ComboManager.getComboTimeoutTicks()));
        int timeoutWidth = (int)(BAR_WIDTH * timeoutFrac);
        context.fill(barX, barY - 4, barX + timeoutWidth, barY - 3, 0xAAFFFFFF);

        context.pose().popMatrix();
    }

    private static int colorForBestCombo(int value) {
        int[] bestColors = ComboConfig.getBestColors();
        // Example: a best of 12 lies between 10 and 15, so t = 0.4 blends the second and third
        // colors.
        if (value <= BEST_THRESHOLDS[0]) return bestColors[0];
        int last = BEST_THRESHOLDS.length - 1;
        if (value >= BEST_THRESHOLDS[last]) return bestColors[last];
        for (int i = 0; i < last; i++) {
            int from = BEST_THRESHOLDS[i];
            int to = BEST_THRESHOLDS[i + 1];
            if (value >= from && value <= to) {
                float t = (float)(value - from) / (to - from);
                return lerpColor(bestColors[i], bestColors[i + 1], t);
            }
        }
        return bestColors[last];
    }

    /**
     * Each ARGB channel is blended separately and truncated, so halfway between alpha 0xFF and
     * 0x00 gives 127.
     */
    private static int lerpColor(int colorA, int colorB, float t) {
        t = Math.max(0f, Math.min(1f, t));
        int aA = (colorA >> 24) & 0xFF, rA = (colorA >> 16) & 0xFF, gA = (colorA >> 8) & 0xFF, bA = colorA & 0xFF;
        int aB = (colorB >> 24) & 0xFF, rB = (colorB >> 16) & 0xFF, gB = (colorB >> 8) & 0xFF, bB = colorB & 0xFF;
        int a = (int)(aA + (aB - aA) * t);
        int r = (int)(rA + (rB - rA) * t);
        int g = (int)(gA + (gB - gA) * t);
        int b = (int)(bA + (bB - bA) * t);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
