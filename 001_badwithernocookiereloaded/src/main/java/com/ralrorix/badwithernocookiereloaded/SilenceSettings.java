package com.ralrorix.badwithernocookiereloaded;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * An immutable snapshot of every setting that drives silence. Keeping it a
 * plain record lets every filter run the exact same logic on it.
 */
public record SilenceSettings(
        boolean wither,
        boolean trader,
        boolean dragon,
        boolean lightning,
        boolean explosion,
        boolean debug,
        Set<String> sounds) {

    /** Constructor without the explosion field: explosion silencing stays off. */
    public SilenceSettings(boolean wither, boolean trader, boolean dragon, boolean lightning,
            boolean debug, Set<String> sounds) {
        // Explosion silencing is always off with this constructor; use the full constructor to
        // turn it on.
        this(wither, trader, dragon, lightning, false, debug, sounds);
    }

    // Snapshot built from the config spec's default values.
    public static SilenceSettings defaults() {
        // Reads only getDefault(), so it works before the config is loaded. It builds a new object
        // on every call.
        BWNCR_Config.General c = BWNCR_Config.GENERAL;
        return new SilenceSettings(
                c.silenceWither.getDefault(),
                c.silenceTrader.getDefault(),
                c.silenceDragon.getDefault(),
                c.silenceLightning.getDefault(),
                c.silenceExplosion.getDefault(),
                c.debugMode.getDefault(),
                toSet(c.silenceUs.getDefault()));
    }

    /** Settings used for filtering right now. */
    private static volatile SilenceSettings current;

    public static SilenceSettings current() {
        // Until a snapshot has been loaded from the config, fall back to the
        // spec defaults.
        SilenceSettings snapshot = current;
        // Read the volatile field once so the null check and the return use the same snapshot.
        return snapshot == null ? defaults() : snapshot;
    }

    /** Rebinds the local snapshot from the current config values. */
    public static synchronized void reload() {
        BWNCR_Config.General c = BWNCR_Config.GENERAL;
        try {
            SilenceSettings snapshot = new SilenceSettings(
                    c.silenceWither.get(),
                    c.silenceTrader.get(),
                    c.silenceDragon.get(),
                    c.silenceLightning.get(),
                    c.silenceExplosion.get(),
                    c.debugMode.get(),
                    toSet(c.silenceUs.get()));
            // The field is set only after every value was read, so readers never see old and new
            // settings mixed.
            current = snapshot;
        } catch (IllegalStateException ignored) {
            // The config is not loaded yet: keep the previous value (or the
            // static defaults).
        }
    }

    /**
     * Drops null and blank entries, trims the rest and removes duplicates; the result is
     * unmodifiable. For example [" a ", "a", "", null] gives {"a"}.
     */
    public static Set<String> toSet(List<? extends String> list) {
        Set<String> out = new HashSet<>();
        for (String s : list) {
            if (s != null && !s.isBlank()) {
                out.add(s.trim());
            }
        }
        return Set.copyOf(out);
    }
}
