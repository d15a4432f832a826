package com.ralrorix.badwithernocookiereloaded;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;

import org.jspecify.annotations.Nullable;

/**
 * The core "should this sound be silenced, and why" decision, kept pure
 * (no Minecraft Level / Player state) so every caller shares one source of
 * truth.
 *
 * <p>The caller is responsible for gathering the {@link SilenceSettings} and
 * {@link SilenceProfile} themselves.
 *
 * <p>{@code source} is allowed to be {@code null}: then only the sound path
 * decides whether it counts as an entity sound.
 */
public final class SilenceRules {

    private SilenceRules() {
    }

    /**
     * Returns a reason string when the sound should be silenced, or
     * {@code null} when it should reach the client unchanged.
     */
    public static @Nullable String reason(
            final Identifier sound,
            final @Nullable SoundSource source,
            final SilenceSettings settings,
            final SilenceProfile profile
    ) {
        // Toggles compare only the path, ignoring the namespace, so a modded sound with the same
        // path also matches.
        final String path = sound.getPath();

        // Settings-driven silences.
        if (settings.wither()
                && (path.equals("entity.wither.spawn") || path.equals("entity.wither.death"))) {
            // Checks run in order and the first match returns. A settings toggle therefore always
            // wins over an enchantment reason.
            return "Silencing the wither's death.";
        }
        if (settings.trader()
                && (path.equals("entity.wandering_trader.ambient")
                || path.equals("entity.llama.ambient"))) {
            return "Silencing wandering trader and llama ambient sounds.";
        }
        if (settings.dragon() && path.equals("entity.ender_dragon.death")) {
            return "Silencing the ender dragon death";
        }
        if (settings.lightning() && path.equals("entity.lightning_bolt.thunder")) {
            return "Silencing thunder";
        }
        if (settings.explosion() && isExplosionSound(path)) {
            return "Silencing an explosion sound.";
        }
        // Custom entries match either the bare path, "entity.cow.ambient", or the full id,
        // "minecraft:entity.cow.ambient".
        if (!settings.sounds().isEmpty()
                && (settings.sounds().contains(path) || settings.sounds().contains(sound.toString()))) {
            return "Silencing " + path;
        }

        // Enchantment-presence silences. A single "silence <mob>" enchantment
        // silences that mob; an "amalgam" (group) enchantment silences every
        // mob in its group. The profile carries the union of both as one flat
        // prefix list, so a sound silenced by several overlapping enchantments
        // is silenced once.
        if (!profile.isEmpty()) {
            // Silence All ignores both source and prefixes.
            if (profile.everything()) {
                return "Silencing " + path + " (Silence All enchantment)";
            }
            // The plain Silence enchantment depends on isEntitySound, so a null source leaves the
            // decision to the path alone.
            if (profile.all() && isEntitySound(path, source)) {
                return "Silencing " + path + " (Silence enchantment)";
            }
            // The first matching prefix returns. Overlapping prefixes cause no double handling.
            for (final String prefix : profile.mobPrefixes()) {
                if (matchesPrefix(path, prefix)) {
                    return "Silencing " + path + " (Silence: mob enchantment)";
                }
            }
        }
        return null;
    }

    /** Prefix match; a prefix ending in {@code $} instead requires an exact match of the rest. */
    public static boolean matchesPrefix(final String path, final String prefix) {
        // "entity.cow." matches "entity.cow.ambient" and every other path with that start.
        // "entity.cow.ambient$" matches only "entity.cow.ambient", not "entity.cow.ambient2".
        return prefix.endsWith("$")
                ? path.equals(prefix.substring(0, prefix.length() - 1))
                : path.startsWith(prefix);
    }

    public static boolean isExplosionSound(final String path) {
        // Exact paths only. The explosion toggle in SilenceFilterHandler also covers explosion
        // packets whose sound is not listed here.
        return path.equals("entity.generic.explode")
                || path.equals("entity.tnt.primed")
                || path.equals("entity.creeper.primed")
                || path.equals("entity.wind_charge.wind_burst")
                || path.equals("entity.breeze.wind_burst")
                || path.equals("entity.dragon_fireball.explode");
    }

    /**
     * "Is this an entity sound" for the {@link SilenceProfile#all()} branch.
     * Combines the sound path check ({@code entity.} prefix) with the
     * SoundSource (hostile, neutral, weather or ambient).
     */
    public static boolean isEntitySound(
            final String path,
            final @Nullable SoundSource source
    ) {
        // Any "entity." path counts whatever its source. Otherwise only the four listed sources
        // count, so BLOCKS, PLAYERS or a null source with another path do not.
        if (path.startsWith("entity.")) return true;
        return source == SoundSource.HOSTILE
                || source == SoundSource.NEUTRAL
                || source == SoundSource.WEATHER
                || source == SoundSource.AMBIENT;
    }
}
