package com.ralrorix.badwithernocookiereloaded;

import java.util.List;

/**
 * A wearer's authority to silence specific sounds, sourced from the enchanted
 * gear they are wearing. Purely additive: an empty profile silences nothing
 * extra. Built server-side from enchant levels ({@link HelmetSilence}).
 *
 * @param all        true if any silence enchantment is worn (silence entity sounds)
 * @param mobPrefixes sound-path prefixes silenced by the worn mob enchantments
 * @param everything true if the "Silence All" enchantment is worn (silence every sound)
 */
public record SilenceProfile(boolean all, List<String> mobPrefixes, boolean everything) {

    /** The profile that silences nothing (the unenchanted default). */
    public static final SilenceProfile NONE = new SilenceProfile(false, List.of(), false);

    /** Convenience for the common case of {@code "Silence All" = false}. */
    public SilenceProfile(final boolean all, final List<String> mobPrefixes) {
        // mobPrefixes must not be null, since isEmpty calls it directly.
        this(all, mobPrefixes, false);
    }

    public boolean isEmpty() {
        // Lets SilenceRules skip every enchantment check for the common unenchanted case.
        return !all && !everything && mobPrefixes.isEmpty();
    }
}
