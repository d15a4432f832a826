package com.ralrorix.badwithernocookiereloaded;

import org.jspecify.annotations.Nullable;

/**
 * The server's settings as last received over the network.
 *
 * <p>{@code null} means none have been received, so the local config applies.
 */
public final class RemoteSettings {

    /**
     * Volatile, so a value set on one thread is seen by readers on another without locking.
     */
    private static volatile @Nullable SilenceSettings current;

    private RemoteSettings() {
    }

    /** The last-received server settings, or {@code null} if none. */
    public static @Nullable SilenceSettings get() {
        return current;
    }

    /**
     * Passing null drops the server's settings, and the local config applies again.
     */
    public static void set(final @Nullable SilenceSettings settings) {
        current = settings;
    }
}
