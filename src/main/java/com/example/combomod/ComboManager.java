/*
 * Tracks a client-side melee combo counter by queuing likely hits and confirming them only when
 * the target's health drops or the target is removed. Attack attempts come in through
 * onAttackAttempt, from onSwingFallback's cone scan, or from the spear-charge ray check in tick.
 * processPendingHits credits each confirmed hit to the combo and to a smoothed quality score. tick
 * must run once per client tick: it advances the shared tick counter, measures movement speed, and
 * checks and resets the combo. The combo resets when the player takes damage or after a timeout,
 * and combos of two or more are passed to ComboHistoryManager.
 */
package com.example.combomod;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ComboManager {
    private ComboManager() {}
    /**
     * Sixty ticks with no confirmed hit end the combo (checked in tick).
     */
    private static final int COMBO_TIMEOUT_TICKS = 60;
    private static final double MAX_PITCH_DEG = 35.0;
    private static final double MAX_ATTACK_DISTANCE = 3.0;
    private static final double DEFAULT_SWING_RADIUS = 3.0;
    private static final double SPEAR_JAB_RADIUS = 6.5;
    private static final double SPEAR_CHARGE_BASE_REACH = 2.5;
    private static final double SPEAR_CHARGE_SPEED_MULTIPLIER = 20.0;
    private static final double SPEAR_CHARGE_MAX_REACH = 30.0;
    private static final double PITCH_WEIGHT = 0.5;
    private static final double DISTANCE_WEIGHT = 0.5;
    /**
     * Weight of the newest hit in the running average: with the average at 1.0 and a hit scoring
     * 0.5, the average becomes 0.65*1.0 + 0.35*0.5 = 0.825.
     */
    private static final double QUALITY_SMOOTHING = 0.35;
    /**
     * A queued hit is watched for this many ticks after its last refresh before it is dropped
     * unconfirmed.
     */
    private static final int HIT_VERIFY_TICKS = 3;

    private static int comboCount = 0;
    private static long lastHitTick = 0;
    private static long currentTick = 0;
    private static float lastHealth = -1;
    private static int lastHurtTime = 0;

    private static double avgQuality = 1.0;
    private static double lastHitQuality = 1.0;
    private static long lastHitAnimTick = -1000;

    /**
     * 12000 ticks; maxCombo falls back to 0 once this long has passed since the last new maximum
     * or the last window reset.
     */
    private static final long MAX_COMBO_RESET_TICKS = 120 * 100;
    private static int maxCombo = 0;
    private static long maxComboWindowStart = 0;

    /**
     * An attack attempt waiting for confirmation, with the pitch and distance that will score it
     * if confirmed.
     */
    private static final class PendingHit {
        LivingEntity target;
        float pitch;
        double distance;
        long expireTick;
    }
    private static final List<PendingHit> pendingHits = new ArrayList<>();

    /**
     * Lets onSwingFallback skip its scan on a tick where an explicit attempt was already reported.
     */
    private static long lastExplicitAttackTick = -1000;

    /**
     * Per-target health reference: a hit is confirmed only when health falls below baseline, and
     * everCredited stops a later removal from being credited again.
     */
    private static final class TargetState {
        float baseline;
        boolean everCredited = false;
    }
    /**
     * Weak keys let entries for entities no longer referenced elsewhere drop out without explicit
     * cleanup.
     */
    private static final Map<LivingEntity, TargetState> targetStates = new WeakHashMap<>();

    private static Vec3 lastTickPos = null;
    private static double currentHorizontalSpeed = 0;

    /**
     * Queues at most one pending hit per target, so repeated attempts on one entity extend its
     * verification window instead of stacking.
     */
    public static void onAttackAttempt(LivingEntity target, float pitch, double distance) {
        lastExplicitAttackTick = currentTick;

        // Refresh an already queued hit on the same target instead of queuing a duplicate
        for (PendingHit p : pendingHits) {
            if (p.target == target) {
                p.expireTick = currentTick + HIT_VERIFY_TICKS;
                p.pitch = pitch;
                p.distance = distance;
                return;
            }
        }
        PendingHit p = new PendingHit();
        p.target = target;
        p.pitch = pitch;
        p.distance = distance;
        p.expireTick = currentTick + HIT_VERIFY_TICKS;
        pendingHits.add(p);
        // Health at the attempt, so healing or other damage since the last one is not taken for this hit
        TargetState state = targetStates.get(target);
        // For a target with no state yet, the baseline is taken later when processPendingHits
        // first sees it.
        if (state != null) state.baseline = target.getHealth();
    }

    public static void onSwingFallback(LocalPlayer player) {
        // Skips the scan when an explicit attempt was already reported this tick.
        if (currentTick == lastExplicitAttackTick) return;

        double radius = isHoldingSpear(player) ? SPEAR_JAB_RADIUS : DEFAULT_SWING_RADIUS;
        queueLivingEntitiesInView(player, radius);
    }

    private static void checkSpearChargeHit(LocalPlayer player) {
        if (!player.isUsingItem()) return;
        if (!isSpear(player.getUseItem())) return;

        // Speed is horizontal blocks per tick; charging while almost standing still never triggers
        // a hit.
        if (currentHorizontalSpeed < 0.05) return;

        // Reach grows with movement speed while charging
        double reach = SPEAR_CHARGE_BASE_REACH + currentHorizontalSpeed * SPEAR_CHARGE_SPEED_MULTIPLIER;
        if (reach > SPEAR_CHARGE_MAX_REACH) reach = SPEAR_CHARGE_MAX_REACH;

        Vec3 eye = player.getEyePosition();
        Vec3 look = player.getViewVector(1f).normalize();
        Vec3 end = eye.add(look.scale(reach));

        // Expanding the player box by the reach covers every point the look segment can touch, so
        // no target along the ray is missed by the entity query.
        AABB box = player.getBoundingBox().inflate(reach);
        Entity vehicle = player.getVehicle();

        for (Entity e : player.level().getEntities(player, box)) {
            if (!(e instanceof LivingEntity living)) continue;
            if (living == player) continue;
            if (living == vehicle) continue;

            // The 0.3 margin makes the ray slightly easier to land than the exact hitbox.
            AABB hitBox = living.getBoundingBox().inflate(0.3);
            Optional<Vec3> intersect = hitBox.clip(eye, end);
            if (intersect.isEmpty()) continue;

            if (!hasLineOfSight(player.level(), eye, intersect.get(), player)) continue;

            onAttackAttempt(living, player.getXRot(), player.distanceTo(living));
        }
    }

    private static void queueLivingEntitiesInView(LocalPlayer player, double radius) {
        Vec3 eye = player.getEyePosition();
        Vec3 look = player.getViewVector(1f).normalize();
        AABB box = player.getBoundingBox().inflate(radius);
        Entity vehicle = player.getVehicle();
        // Cosine threshold: only entities within about 72.5 degrees of the view direction count.
        double minDot = 0.3;

        for (Entity e : player.level().getEntities(player, box)) {
            if (!(e instanceof LivingEntity living)) continue;
            if (living == player) continue;
            if (living == vehicle) continue;

            Vec3 toE = living.getEyePosition().subtract(eye);
            double dist = toE.length();
            if (dist > radius) continue;
            // Guards against normalizing a near-zero vector when the eyes coincide.
            if (dist < 0.0001) continue;

            // Only entities roughly in front of the view direction
            double dot = look.dot(toE.normalize());
            if (dot <= minDot) continue;
            if (!hasLineOfSight(player.level(), eye, living.getEyePosition(), player)) continue;

            onAttackAttempt(living, player.getXRot(), dist);
        }
    }

    private static boolean hasLineOfSight(Level level, Vec3 eye, Vec3 target, Entity requester) {
        ClipContext ctx = new ClipContext(
                eye, target,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                requester
        );
        BlockHitResult hit = level.clip(ctx);
        // MISS means no block collider lies between the two points; fluids are ignored.
        return hit.getType() == HitResult.Type.MISS;
    }

    private static boolean isHoldingSpear(LocalPlayer player) {
        return isSpear(player.getMainHandItem()) || isSpear(player.getOffhandItem());
    }

    private static boolean isSpear(ItemStack stack) {
        if (stack.isEmpty()) return false;
        // Any item whose registry path contains "spear", in any namespace, counts as a spear.
        String path = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
        return path.toLowerCase(Locale.ROOT).contains("spear");
    }

    private static void applyConfirmedAttack(float pitch, double distance) {
        // Level swings score higher and longer reach scores higher; for example pitch 17.5 and
        // distance 1.5 give 0.5*0.5 + 0.5*0.5 = 0.5, and pitch 0 at distance 3 gives 1.0.
        double pitchQuality = 1.0 - Math.abs(pitch) / MAX_PITCH_DEG;
        pitchQuality = Math.max(0.0, Math.min(1.0, pitchQuality));
        double distQuality = distance / MAX_ATTACK_DISTANCE;
        distQuality = Math.max(0.0, Math.min(1.0, distQuality));

        double instant = PITCH_WEIGHT * pitchQuality + DISTANCE_WEIGHT * distQuality;

        // The first hit of a combo seeds the average instead of blending with the reset value of
        // 1.0.
        if (comboCount == 0) {
            avgQuality = instant;
        } else {
            avgQuality = (1.0 - QUALITY_SMOOTHING) * avgQuality + QUALITY_SMOOTHING * instant;
        }
        lastHitQuality = instant;

        comboCount++;
        lastHitTick = currentTick;
        lastHitAnimTick = currentTick;

        // A new maximum also restarts the window after which maxCombo is cleared.
        if (comboCount > maxCombo) {
            maxCombo = comboCount;
            maxComboWindowStart = currentTick;
        }
    }

    public static void onDamaged() {
        resetCombo();
    }

    private static void resetCombo() {
        // Single hits are not recorded in history.
        if (comboCount >= 2) {
            ComboHistoryManager.recordCombo(comboCount);
        }
        comboCount = 0;
        avgQuality = 1.0;
        lastHitQuality = 1.0;
    }

    public static void tick(Minecraft client) {
        currentTick++;
        LocalPlayer player = client.player;

        // With no player, per-world state is cleared but the combo count is left for the timeout
        // to end.
        if (player == null) {
            lastHealth = -1;
            lastHurtTime = 0;
            pendingHits.clear();
            targetStates.clear();
            lastTickPos = null;
            currentHorizontalSpeed = 0;
            return;
        }

        updateMovementSpeed(player);
        // Hits queued by the spear check below are first examined on the next tick's call here.
        processPendingHits();
        checkSpearChargeHit(player);

        float currentHp = player.getHealth();
        // Two damage signals are used, a health drop and a rising hurtTime, so a hit that changes
        // only one of them still ends the combo.
        if (lastHealth >= 0 && currentHp < lastHealth - 0.001f) onDamaged();
        lastHealth = currentHp;

        int currentHurt = player.hurtTime;
        if (currentHurt > lastHurtTime) onDamaged();
        lastHurtTime = currentHurt;

        // Example: a last hit at tick 100 resets the combo at tick 161.
        if (comboCount > 0 && currentTick - lastHitTick > COMBO_TIMEOUT_TICKS) {
            resetCombo();
        }

        if (currentTick - maxComboWindowStart >= MAX_COMBO_RESET_TICKS) {
            maxCombo = 0;
            maxComboWindowStart = currentTick;
        }
    }

    private static void updateMovementSpeed(LocalPlayer player) {
        Vec3 pos = player.position();
        if (lastTickPos != null) {
            double dx = pos.x - lastTickPos.x;
            double dz = pos.z - lastTickPos.z;
            // Only horizontal displacement since the previous tick counts, so falling or jumping
            // does not add charge reach.
            currentHorizontalSpeed = Math.sqrt(dx * dx + dz * dz);
        } else {
            currentHorizontalSpeed = 0;
        }
        lastTickPos = pos;
    }

    // Confirms queued hits by watching the target's health drop or removal
    private static void processPendingHits() {
        if (pendingHits.isEmpty()) return;

        Iterator<PendingHit> it = pendingHits.iterator();
        while (it.hasNext()) {
            PendingHit p = it.next();
            TargetState state = targetStates.get(p.target);
            // A target first seen here takes its current health as the reference.
            if (state == null) {
                state = new TargetState();
                state.baseline = p.target.getHealth();
                targetStates.put(p.target, state);
            }

            boolean dead = p.target.isRemoved();
            float currentHp = p.target.getHealth();
            boolean tookHit = currentHp < state.baseline - 0.001f;

            if (tookHit) {
                applyConfirmedAttack(p.pitch, p.distance);
                // Lowering the baseline means each further drop confirms a separate hit; the max
                // keeps it non-negative.
                state.baseline = Math.max(0, currentHp);
                state.everCredited = true;
                // Extends the watch so consecutive damage on the same target keeps being credited.
                p.expireTick = currentTick + HIT_VERIFY_TICKS;
                if (dead) it.remove();
                continue;
            }

            // A target removed without any seen health drop is credited once, unless a drop was
            // credited earlier.
            if (dead) {
                if (!state.everCredited) {
                    applyConfirmedAttack(p.pitch, p.distance);
                }
                it.remove();
                continue;
            }

            if (currentTick > p.expireTick) {
                it.remove();
            }
        }
    }

    public static int getComboCount() { return comboCount; }
    public static float getQuality() { return (float) avgQuality; }
    public static float getLastHitQuality() { return (float) lastHitQuality; }
    /**
     * Both counters use currentTick, which advances only in tick.
     */
    public static long ticksSinceLastHit() { return currentTick - lastHitTick; }
    public static long ticksSinceHitAnim() { return currentTick - lastHitAnimTick; }
    public static long getComboTimeoutTicks() { return COMBO_TIMEOUT_TICKS; }
    public static int getMaxCombo() { return maxCombo; }
}
