// Stand-in for Minecraft's local player: the items in each hand, item use, and swing(), which runs
// the mod's injected handlers at its head.
package net.minecraft.client.player;

import net.fabricmc.loader.impl.MixinInjectors;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Keeps hand items and the hand in use, never cleared here; swing() only runs injected handlers,
 * with no animation or packet.
 */
public class LocalPlayer extends Player {
    private ItemStack mainHand = ItemStack.EMPTY;
    private ItemStack offHand = ItemStack.EMPTY;
    private InteractionHand usingHand;

    public LocalPlayer(Level level) { super(level); }

    public ItemStack getMainHandItem() { return mainHand; }

    public ItemStack getOffhandItem() { return offHand; }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) mainHand = stack;
        else offHand = stack;
    }

    public void startUsingItem(InteractionHand hand) { usingHand = hand; }

    public boolean isUsingItem() { return usingHand != null; }

    public ItemStack getUseItem() {
        if (usingHand == null) return ItemStack.EMPTY;
        return usingHand == InteractionHand.MAIN_HAND ? mainHand : offHand;
    }

    public void swing(InteractionHand hand) {
        MixinInjectors.inject(LocalPlayer.class, "swing", hand);
    }
}
