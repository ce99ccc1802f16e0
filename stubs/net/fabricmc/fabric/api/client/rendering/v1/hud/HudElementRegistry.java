// Stand-in for Fabric API's HudElementRegistry: an ordered list of HUD layers that the stand-in
// Minecraft draws each frame. The built-in chat layer draws nothing here.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    private record Layer(Identifier id, HudElement element) {}

    private static final List<Layer> LAYERS = new ArrayList<>(List.of(
            new Layer(VanillaHudElements.CHAT, (context, tickCounter) -> {})));

    private HudElementRegistry() {}

    public static void attachElementBefore(Identifier beforeThis, Identifier id, HudElement element) {
        int index = 0;
        while (index < LAYERS.size() && !LAYERS.get(index).id().equals(beforeThis)) index++;
        LAYERS.add(index, new Layer(id, element));
    }

    public static void renderAll(GuiGraphicsExtractor context, DeltaTracker tickCounter) {
        for (Layer layer : LAYERS) layer.element().render(context, tickCounter);
    }
}
