/*
 * These tests drive ComboManager through the attack and swing hooks and read the results from
 * getComboCount, the session history and the drawn HUD. A hit counts only when the target's health
 * drops on a tick after the attack or swing. The tests cover attacks, damage and timeouts ending a
 * combo, the swing fallback's checks on direction, reach and sight, and a spear charge.
 */
package com.example.combomod;

import static com.example.combomod.TestHost.CLIENT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ComboManagerHooksTest {
    /** Swings, then lowers the mob's health on the next tick. */
    private static int swingAndHurt(LivingEntity mob) {
        // No attack is sent, so only the swing fallback can count this hit.
        TestHost.player.swing(InteractionHand.MAIN_HAND);
        CLIENT.tick();
        mob.hurt(2f);
        CLIENT.tick();
        return ComboManager.getComboCount();
    }

    @Test
    void attacksThatLandCountUpAndTheHudDrawsThem(@TempDir Path dir) {
        TestHost.start(dir);
        LivingEntity mob = TestHost.mob(0.5, 3);
        assertEquals(1, TestHost.hit(mob));
        assertEquals(2, TestHost.hit(mob));
        assertEquals(3, TestHost.hit(mob));
        // An attack with no drop in health afterwards leaves the count at 3.
        CLIENT.gameMode.attack(TestHost.player, mob);
        TestHost.ticks(5);
        assertEquals(3, ComboManager.getComboCount());
        // Damage from elsewhere before an attack that misses is not the player's hit.
        mob.hurt(2f);
        CLIENT.gameMode.attack(TestHost.player, mob);
        TestHost.ticks(5);
        assertEquals(3, ComboManager.getComboCount());

        List<Drawn> drawn = TestHost.frame(0, 0);
        TestHost.text(drawn, "Combo x3");
        TestHost.text(drawn, "Best: ");
        // Level hits from 2.5 of the 3 blocks' reach give a quality of 0.5 + 0.5 * 2.5 / 3, 48 of 53 pixels.
        float scale = ComboConfig.getScale();
        // The quality bar's top is 22 scaled units below the counter's top at 180 plus offsetY.
        float barY = 180 + ComboConfig.getOffsetY() + 22 * scale;
        // Fills in 0x88000000 are excluded, so only a fill in another colour that is 48 scaled
        // pixels wide matches.
        assertTrue(drawn.stream().anyMatch(d -> d.kind().equals("fill") && Math.abs(d.y0() - barY) < 0.01
                && d.color() != 0x88000000 && Math.abs(d.x1() - d.x0() - 48 * scale) < 0.01), "quality bar");
    }

    @Test
    void damageAndTimeoutEndTheComboAndOnlyTwoOrMoreAreRecorded(@TempDir Path dir) {
        TestHost.start(dir);
        LivingEntity mob = TestHost.mob(0.5, 3);
        TestHost.hit(mob);
        TestHost.hit(mob);
        TestHost.player.hurt(1f);
        CLIENT.tick();
        // Being hurt ends the combo at 2. Because that is at least 2, it is recorded.
        assertEquals(0, ComboManager.getComboCount());
        assertEquals(List.of(2), ComboHistoryManager.getSessionHistory());

        TestHost.hit(mob);
        TestHost.player.hurt(1f);
        CLIENT.tick();
        assertEquals(0, ComboManager.getComboCount());
        // A one-hit combo is ended but never recorded.
        assertEquals(List.of(2), ComboHistoryManager.getSessionHistory());

        TestHost.hit(mob);
        TestHost.hit(mob);
        // For 60 ticks after the last hit lands the combo stays. The next tick ends it and records
        // the 2.
        TestHost.ticks(60);
        assertEquals(2, ComboManager.getComboCount());
        CLIENT.tick();
        assertEquals(0, ComboManager.getComboCount());
        assertEquals(List.of(2, 2), ComboHistoryManager.getSessionHistory());
    }

    @Test
    void swingCountsAMobInFrontInReachAndInSightOnce(@TempDir Path dir) {
        TestHost.start(dir);
        LivingEntity front = TestHost.mob(0.5, 3);
        // Only the mob 2.5 blocks ahead is counted. The mob behind the player and the one well off
        // to the side leave the count at 1.
        assertEquals(1, swingAndHurt(front));
        assertEquals(1, swingAndHurt(TestHost.mob(0.5, -2)));
        assertEquals(1, swingAndHurt(TestHost.mob(3, 3)));

        LivingEntity beside = TestHost.mob(1.5, 2.5);
        // An attack and a swing in the same tick, with both mobs hurt, raise the count by one,
        // from 1 to 2.
        CLIENT.gameMode.attack(TestHost.player, front);
        TestHost.player.swing(InteractionHand.MAIN_HAND);
        CLIENT.tick();
        front.hurt(2f);
        beside.hurt(2f);
        CLIENT.tick();
        assertEquals(2, ComboManager.getComboCount());

        TestHost.start(dir);
        LivingEntity hidden = TestHost.mob(0.5, 3);
        // The solid block sits between the player and the mob, so the swing fallback counts
        // nothing.
        TestHost.level.setSolidBlock(0, 1, 1);
        assertEquals(0, swingAndHurt(hidden));
    }

    @Test
    void chargingWithASpearHitsAMobOnTheLookRayWithinReach(@TempDir Path dir) {
        TestHost.start(dir);
        LivingEntity near = TestHost.mob(0.5, 2.5);
        // Holding the spear and starting to use it begins a charge with no attack or swing.
        TestHost.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(new Item("minecraft:iron_spear")));
        TestHost.player.startUsingItem(InteractionHand.MAIN_HAND);
        TestHost.ticks(2);
        near.hurt(2f);
        CLIENT.tick();
        // The mob 2 blocks ahead that is hurt during the charge is not counted.
        assertEquals(0, ComboManager.getComboCount());

        LivingEntity far = TestHost.mob(0.5, 7.5);
        TestHost.player.setPos(0.5, 0, 0.8);
        TestHost.ticks(2);
        far.hurt(2f);
        CLIENT.tick();
        // After the player moves to z 0.8, the mob 6.7 blocks ahead on the look line is counted.
        assertEquals(1, ComboManager.getComboCount());
    }
}
