package com.example.combomod.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import com.example.combomod.ComboManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;

/** Lets ComboManager look for a target in front of the player on swings that sent no attack. */
@Mixin(LocalPlayer.class)
public class LocalPlayerMixin {
    @Inject(method = "swing", at = @At("HEAD"))
    private void comboMod$onSwing(InteractionHand hand, CallbackInfo ci) {
        ComboManager.onSwingFallback(Minecraft.getInstance().player);
    }
}
