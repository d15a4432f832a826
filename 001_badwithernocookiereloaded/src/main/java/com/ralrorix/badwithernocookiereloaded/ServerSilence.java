package com.ralrorix.badwithernocookiereloaded;

import io.netty.channel.Channel;
import io.netty.channel.ChannelPipeline;

import java.util.NoSuchElementException;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * Server-side install hub. Each joining player gets a {@link SilenceFilterHandler}
 * spliced into their Netty pipeline that mutes the configured sounds before
 * they reach the wire — no client mod required for server-wide silencing on a
 * dedicated server.
 *
 * <p>If the player can receive it, we additionally push them a
 * {@link SettingsPayload} carrying the server's settings.
 */
public final class ServerSilence {

    /** Players who asked to watch live sounds. */
    static final Set<UUID> LISTENERS = ConcurrentHashMap.newKeySet();
    /** When true, every listen line also gets logged to the server console. */
    static volatile boolean consoleListening = false;

    private ServerSilence() {
    }

    /** Installs (if missing) the silence filter on the given player's pipeline and refreshes its profile. */
    public static void install(final ServerPlayer player) {
        // With no server or no channel, nothing is installed, and the profile refresh below is
        // skipped as well.
        final MinecraftServer server = player.level().getServer();
        if (server == null) return;
        final Channel channel = player.connection.getConnection().channel();
        if (channel == null) return;
        final ChannelPipeline pipeline = channel.pipeline();

        // The name check makes install repeatable. A second call only refreshes the profile and
        // never adds a second filter.
        if (pipeline.get(SilenceFilterHandler.NAME) == null) {
            final SilenceFilterHandler handler = new SilenceFilterHandler(player.getUUID(), server);
            // Placed after the encoder so outbound packets reach this handler
            // before they are encoded.
            try {
                // Outbound writes travel from tail toward head, so a handler after "encoder" sees
                // packet objects before they become bytes. addAfter throws NoSuchElementException
                // when no handler is named "encoder".
                pipeline.addAfter("encoder", SilenceFilterHandler.NAME, handler);
            } catch (NoSuchElementException ignored) {
                // No encoder in this pipeline configuration — fall back to the
                // last position.
                pipeline.addLast(SilenceFilterHandler.NAME, handler);
            }
        }
        // Always push the freshly computed profile - covers the enchanted gear
        // already worn from before the handler existed.
        refresh(player);
    }

    /** Recomputes and pushes the silence profile from the player's current helmet. */
    public static void refresh(final ServerPlayer player) {
        refresh(player, HelmetSilence.profileOf(player));
    }

    private static void refresh(final ServerPlayer player, final SilenceProfile profile) {
        final Channel channel = player.connection.getConnection().channel();
        // If the filter is absent, for example because install returned early, the new profile is
        // discarded.
        if (channel != null && channel.pipeline().get(SilenceFilterHandler.NAME) instanceof final SilenceFilterHandler handler) {
            handler.setProfile(profile);
        }
    }

    /**
     * Mirrors a listen line to the right audience: the player if they are
     * listening, and the console if console listening is on.
     */
    static void reportListening(final MinecraftServer server, final UUID playerId, final String soundName) {
        // Called from the channel's event loop. sendListen moves the chat message onto the server
        // thread.
        if (LISTENERS.contains(playerId)) {
            SilenceFilterHandler.sendListen(server, playerId, soundName);
        }
        if (consoleListening) {
            Constants.LOGGER.info("Sound is {} (sent to {})", soundName, playerId);
        }
    }

    public static void onLogin(final PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof final ServerPlayer player) {
            install(player);
            // Runs after install, so the filter is in place before any settings go out.
            sendSettings(player);
        }
    }

    public static void onLogout(final PlayerEvent.PlayerLoggedOutEvent event) {
        // Clear any listener entry so we don't hold a stale UUID.
        LISTENERS.remove(event.getEntity().getUUID());
    }

    public static void onEquipmentChange(final LivingEquipmentChangeEvent event) {
        // Only the head slot matters. The profile comes from the event's new stack, not from
        // re-reading the slot.
        if (event.getSlot() != EquipmentSlot.HEAD) return;
        if (event.getEntity() instanceof final ServerPlayer player) {
            refresh(player, HelmetSilence.profileOf(event.getTo()));
        }
    }

    /**
     * Catches enchant changes that are not equipment swaps (e.g. table/anvil on
     * the worn helmet) within about half a second.
     */
    public static void onPlayerTick(final PlayerTickEvent.Post event) {
        // At 20 ticks per second, every 10th tick is half a second, which bounds how long an anvil
        // or table change to the worn helmet goes unnoticed.
        if (event.getEntity() instanceof final ServerPlayer player && player.tickCount % 10 == 0) {
            refresh(player);
        }
    }

    /**
     * Pushes the current server settings to a given player, if their
     * connection has the settings channel.
     */
    public static void sendSettings(final ServerPlayer player) {
        // Clients without the settings channel are skipped and rely only on the server-side
        // filter.
        if (player.connection.hasChannel(SettingsPayload.TYPE)) {
            PacketDistributor.sendToPlayer(player, SettingsPayload.of(SilenceSettings.current()));
        }
    }

    /** Pushes current settings to every connected player, on the server thread. */
    public static void broadcastSettings() {
        final MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        // Queued onto the server thread, so the player list is never walked from the calling
        // thread.
        server.execute(() -> {
            for (final ServerPlayer player : server.getPlayerList().getPlayers()) {
                sendSettings(player);
            }
        });
    }
}
