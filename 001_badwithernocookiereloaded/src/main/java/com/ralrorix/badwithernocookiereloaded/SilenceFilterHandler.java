package com.ralrorix.badwithernocookiereloaded;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelOutboundHandlerAdapter;
import io.netty.channel.ChannelPromise;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBundlePacket;
import net.minecraft.network.protocol.game.ClientboundExplodePacket;
import net.minecraft.network.protocol.game.ClientboundLevelEventPacket;
import net.minecraft.network.protocol.game.ClientboundSoundEntityPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

/**
 * Per-player Netty outbound filter that drops the sound packets silenced by
 * {@link SilenceRules} before they ever reach the wire.
 *
 * <p>Installed per-player in the channel's pipeline by {@link ServerSilence#install}.
 * The handler's settings are read live on every write, so server-side toggles
 * apply without re-installing the pipeline.
 */
public final class SilenceFilterHandler extends ChannelOutboundHandlerAdapter {

    /**
     * The pipeline key. install checks for it so a player never gets a second filter.
     */
    public static final String NAME = "bwncr_silence";

    private final UUID playerId;
    /** The host server, used to deliver listen messages on the server thread. */
    private final MinecraftServer server;
    /** Mob silence profile; kept as a single volatile so writes swap atomically. */
    private volatile SilenceProfile profile = SilenceProfile.NONE;

    public SilenceFilterHandler(final UUID playerId, final MinecraftServer server) {
        this.playerId = playerId;
        this.server = server;
    }

    /** Replaces the player's mob-silence profile (from worn enchanted gear). */
    public void setProfile(final SilenceProfile profile) {
        this.profile = profile;
    }

    /** The current profile. */
    public SilenceProfile profile() {
        return profile;
    }

    @Override
    public void write(final ChannelHandlerContext ctx, Object msg, final ChannelPromise promise) throws Exception {
        boolean drop = false;
        if (msg instanceof final ClientboundBundlePacket bundle) {
            // Bundles wrap many sub-packets in one envelope. Strip just the
            // silenced subs, and any failure in this block forwards the packet
            // untouched rather than going silent.
            try {
                final List<Packet<? super ClientGamePacketListener>> kept = new ArrayList<>();
                boolean changed = false;
                // Each sub-packet is judged on its own. A failure inside safeShouldDrop keeps that
                // sub.
                for (final Packet<? super ClientGamePacketListener> sub : bundle.subPackets()) {
                    if (safeShouldDrop(sub)) {
                        changed = true;
                    } else {
                        kept.add(sub);
                    }
                }
                if (changed) {
                    // If every sub is silenced, the whole bundle is dropped rather than sent
                    // empty.
                    if (kept.isEmpty()) {
                        drop = true;
                    } else {
                        // A new bundle is built only when something was removed. Untouched bundles
                        // go out as the same object.
                        msg = new ClientboundBundlePacket(kept);
                    }
                }
            } catch (final RuntimeException ignored) {
                // On any failure the original bundle is forwarded whole.
                drop = false;
            }
        } else if (msg instanceof final ClientboundExplodePacket explode) {
            // Explosions carry their sound inline; neutralise just the sound
            // (not the whole packet - blocks + knockback are kept).
            try {
                msg = withoutSoundIfSilenced(explode);
            } catch (final RuntimeException ignored) {
                // forward untouched
            }
        } else if (msg instanceof final Packet<?> packet) {
            // Messages that are not Packets, such as raw buffers, pass through unchanged.
            drop = safeShouldDrop(packet);
        }
        if (drop) {
            // Complete the promise instead of dropping it outright, so any
            // listeners still get notified of success.
            promise.setSuccess();
            // Skips ctx.write, so the packet never reaches the encoder.
            return;
        }
        ctx.write(msg, promise);
    }

    /**
     * Returns a copy of the explosion packet with its sound turned off when
     * the sound matches the current silence settings, else the packet itself.
     */
    private ClientboundExplodePacket withoutSoundIfSilenced(final ClientboundExplodePacket p) {
        // Packets that already play no sound are neither checked nor reported to listeners.
        if (!p.playSound()) return p; // already silent - nothing to do
        final Identifier sound = p.explosionSound().value().location();
        final SilenceSettings settings = SilenceSettings.current();
        // The blanket toggle matches any explosion sound id, not just the paths in
        // SilenceRules.isExplosionSound. Otherwise the source is taken as BLOCKS, so the Silence
        // enchantment branch matches only paths starting with "entity.".
        final String reason = settings.explosion()
                ? "Silencing an explosion sound." // blanket toggle silences every explosion packet
                : SilenceRules.reason(sound, SoundSource.BLOCKS, settings, profile);
        if (settings.debug()) {
            Constants.LOGGER.info("Intercepted {} (explosion packet) for {}", sound.getPath(), playerId);
            if (reason != null) Constants.LOGGER.info(reason);
        }
        // Reported whether or not the sound is silenced.
        ServerSilence.reportListening(server, playerId, sound.getPath());
        if (reason == null) return p;
        // Every field is copied except the final playSound flag.
        return new ClientboundExplodePacket(
                p.center(), p.radius(), p.blockCount(), p.playerKnockback(),
                p.explosionParticle(), p.explosionSound(), p.blockParticles(),
                false); // silent explosions keep their destruction, drop only the sound
    }

    /** Defensive wrapper: never let a failure break the outbound path. */
    private boolean safeShouldDrop(final Packet<?> packet) {
        try {
            return shouldDrop(packet);
        } catch (final RuntimeException ignored) {
            // A failing check means "keep": the packet is sent rather than lost.
            return false;
        }
    }

    /** True when the packet carries a sound that should be silenced for this player. */
    private boolean shouldDrop(final Packet<?> packet) {
        final Identifier sound;
        final SoundSource source;
        boolean global = false;
        if (packet instanceof final ClientboundSoundPacket p) {
            sound = p.getSound().value().location();
            source = p.getSource();
        } else if (packet instanceof final ClientboundSoundEntityPacket p) {
            sound = p.getSound().value().location();
            source = p.getSource();
        } else if (packet instanceof final ClientboundLevelEventPacket p) {
            // Level events carry no sound of their own. The table supplies both the id and the
            // source.
            final LevelEventSounds.Entry entry = LevelEventSounds.lookup(p.getType());
            // Unmapped level event types are never dropped.
            if (entry == null) return false;
            sound = entry.sound();
            source = entry.source();
            // The global flag only changes the debug line, not the decision.
            global = p.isGlobalEvent();
        } else {
            return false;
        }

        final SilenceSettings settings = SilenceSettings.current();
        final String reason = SilenceRules.reason(sound, source, settings, profile);
        if (settings.debug()) {
            Constants.LOGGER.info("Intercepted {}{} for {}", sound.getPath(), global ? " (global event)" : "", playerId);
            if (reason != null) Constants.LOGGER.info(reason);
        }
        // Report the sound name to listeners no matter whether the sound is
        // being silenced — the watcher wants to see the raw traffic.
        ServerSilence.reportListening(server, playerId, sound.getPath());
        // Any non-null reason drops the packet, and the reason text itself only goes to the log.
        return reason != null;
    }

    /**
     * Builds the in-game chat line for listening: an aqua "Sound is "
     * followed by the sound name in red.
     */
    public static Component listenMessage(final String soundName) {
        return Component.literal("Sound is ").withStyle(ChatFormatting.AQUA)
                .append(Component.literal(soundName).withStyle(ChatFormatting.RED));
    }

    /** Sends the listen sound-name line to a player if they are online. */
    static void sendListen(final MinecraftServer server, final UUID playerId, final String soundName) {
        // This runs on the event loop, so the message is queued for the server thread. The player
        // is looked up again there because they may have left in the meantime.
        server.execute(() -> {
            final ServerPlayer player = server.getPlayerList().getPlayer(playerId);
            if (player != null) {
                player.sendSystemMessage(listenMessage(soundName));
            }
        });
    }
}
