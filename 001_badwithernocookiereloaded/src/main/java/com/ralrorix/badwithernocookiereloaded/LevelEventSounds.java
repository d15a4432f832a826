/*
 * Turns a numeric level event type into the sound id and SoundSource the client would play for it.
 * SilenceFilterHandler.shouldDrop uses it to pass a ClientboundLevelEventPacket through
 * SilenceRules.reason just like a plain sound packet. The table is filled once in the static
 * initialiser through add, and afterwards lookup only reads it. A type with no entry yields null,
 * and the filter then forwards that packet unchanged.
 */
package com.ralrorix.badwithernocookiereloaded;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

import org.jspecify.annotations.Nullable;

/**
 * Maps level event types (the level event packet) onto the
 * id + {@link SoundSource} their matching client sound would carry, so the
 * silencer can treat e.g. wither spawn/shoot like any other wither sound.
 */
public final class LevelEventSounds {

    public record Entry(Identifier sound, SoundSource source) {
    }

    /**
     * Keyed by event type, it holds each sound's location rather than the SoundEvent, because
     * SilenceRules compares ids and paths.
     */
    private static final Map<Integer, Entry> TABLE = new HashMap<>();

    /**
     * A second call with the same type overwrites the earlier entry, since HashMap.put replaces
     * it, so the order of the calls below matters only for such repeats.
     */
    private static void add(final int type, final SoundEvent sound, final SoundSource source) {
        TABLE.put(type, new Entry(sound.location(), source));
    }

    static {
        add(1004, SoundEvents.FIREWORK_ROCKET_SHOOT, SoundSource.NEUTRAL);
        add(1015, SoundEvents.GHAST_WARN, SoundSource.HOSTILE);
        add(1016, SoundEvents.GHAST_SHOOT, SoundSource.HOSTILE);
        add(1017, SoundEvents.ENDER_DRAGON_SHOOT, SoundSource.HOSTILE);
        add(1018, SoundEvents.BLAZE_SHOOT, SoundSource.HOSTILE);
        add(1019, SoundEvents.ZOMBIE_ATTACK_WOODEN_DOOR, SoundSource.HOSTILE);
        add(1020, SoundEvents.ZOMBIE_ATTACK_IRON_DOOR, SoundSource.HOSTILE);
        add(1021, SoundEvents.ZOMBIE_BREAK_WOODEN_DOOR, SoundSource.HOSTILE);
        add(1022, SoundEvents.WITHER_BREAK_BLOCK, SoundSource.HOSTILE);
        add(1023, SoundEvents.WITHER_SPAWN, SoundSource.HOSTILE);
        // Example: a packet of type 1024 resolves to WITHER_SHOOT's location under HOSTILE.
        // Because HOSTILE alone makes isEntitySound true, a worn Silence enchantment (profile.all)
        // mutes it, even though the packet names no sound itself.
        add(1024, SoundEvents.WITHER_SHOOT, SoundSource.HOSTILE);
        add(1025, SoundEvents.BAT_TAKEOFF, SoundSource.NEUTRAL);
        add(1026, SoundEvents.ZOMBIE_INFECT, SoundSource.HOSTILE);
        add(1027, SoundEvents.ZOMBIE_VILLAGER_CONVERTED, SoundSource.HOSTILE);
        add(1028, SoundEvents.ENDER_DRAGON_DEATH, SoundSource.HOSTILE);
        add(1038, SoundEvents.END_PORTAL_SPAWN, SoundSource.HOSTILE);
        add(1039, SoundEvents.PHANTOM_BITE, SoundSource.HOSTILE);
        add(1040, SoundEvents.ZOMBIE_CONVERTED_TO_DROWNED, SoundSource.HOSTILE);
        add(1041, SoundEvents.HUSK_CONVERTED_TO_ZOMBIE, SoundSource.HOSTILE);
        add(1048, SoundEvents.SKELETON_CONVERTED_TO_STRAY, SoundSource.HOSTILE);
        add(1000, SoundEvents.DISPENSER_DISPENSE, SoundSource.BLOCKS);
        add(1001, SoundEvents.DISPENSER_FAIL, SoundSource.BLOCKS);
        add(1002, SoundEvents.DISPENSER_LAUNCH, SoundSource.BLOCKS);
        add(1029, SoundEvents.ANVIL_DESTROY, SoundSource.BLOCKS);
        add(1030, SoundEvents.ANVIL_USE, SoundSource.BLOCKS);
        add(1031, SoundEvents.ANVIL_LAND, SoundSource.BLOCKS);
        add(1033, SoundEvents.CHORUS_FLOWER_GROW, SoundSource.BLOCKS);
        add(1034, SoundEvents.CHORUS_FLOWER_DEATH, SoundSource.BLOCKS);
        add(1035, SoundEvents.BREWING_STAND_BREW, SoundSource.BLOCKS);
        add(1042, SoundEvents.GRINDSTONE_USE, SoundSource.BLOCKS);
        add(1043, SoundEvents.BOOK_PAGE_TURN, SoundSource.BLOCKS);
        add(1044, SoundEvents.SMITHING_TABLE_USE, SoundSource.BLOCKS);
        add(1045, SoundEvents.POINTED_DRIPSTONE_LAND, SoundSource.BLOCKS);
        add(1049, SoundEvents.CRAFTER_CRAFT, SoundSource.BLOCKS);
        add(1050, SoundEvents.CRAFTER_FAIL, SoundSource.BLOCKS);
        add(1052, SoundEvents.SULFUR_SPIKE_LAND, SoundSource.BLOCKS);
        // Two types may share one sound; both keys then resolve to the same id and source.
        add(1053, SoundEvents.SPLASH_POTION_BREAK, SoundSource.NEUTRAL);
        add(1054, SoundEvents.SPLASH_POTION_BREAK, SoundSource.NEUTRAL);
    }

    private LevelEventSounds() {
    }

    /**
     * Returns null for any unlisted type, so callers must check before reading the entry.
     */
    public static @Nullable Entry lookup(final int eventType) {
        return TABLE.get(eventType);
    }
}
