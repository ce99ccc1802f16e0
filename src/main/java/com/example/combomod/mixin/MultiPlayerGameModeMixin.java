package com.example.combomod.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import com.example.combomod.ComboManager;

import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/** Hands every melee attack on a living target to ComboManager, which then waits for the hit to land. */
@Mixin(MultiPlayerGameMode.class)
public class MultiPlayerGameModeMixin {
    @Inject(method = "attack", at = @At("HEAD"))
    private void comboMod$onAttack(Player player, Entity target, CallbackInfo ci) {
        if (target instanceof LivingEntity living) {
            ComboManager.onAttackAttempt(living, player.getXRot(), player.distanceTo(target));
        }
    }
}
