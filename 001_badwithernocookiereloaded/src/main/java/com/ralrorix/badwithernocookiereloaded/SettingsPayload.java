/*
 * Carries the server's silence settings to a client. of copies the five toggles and the sound list
 * out of a SilenceSettings, CODEC writes them, and toSettings rebuilds a SilenceSettings on
 * receipt with debug forced off. ServerSilence.sendSettings sends it only when the connection
 * reports the TYPE channel.
 */
package com.ralrorix.badwithernocookiereloaded;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Server-to-client packet that mirrors {@link SilenceSettings}'s toggles
 * and its custom-sounds list. The debug flag is not sent and is always
 * false on the receiving side.
 */
public record SettingsPayload(
        boolean wither,
        boolean trader,
        boolean dragon,
        boolean lightning,
        boolean explosion,
        List<String> sounds
) implements CustomPacketPayload {

    public static final Type<SettingsPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("bwncr", "settings"));

    /**
     * Fields are written and read in exactly this order, five booleans and then a list of UTF-8
     * strings. Both sides must agree on this order, or values land in the wrong fields.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SettingsPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL, SettingsPayload::wither,
            ByteBufCodecs.BOOL, SettingsPayload::trader,
            ByteBufCodecs.BOOL, SettingsPayload::dragon,
            ByteBufCodecs.BOOL, SettingsPayload::lightning,
            ByteBufCodecs.BOOL, SettingsPayload::explosion,
            ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list()), SettingsPayload::sounds,
            SettingsPayload::new
    );

    public static SettingsPayload of(final SilenceSettings s) {
        // List.copyOf takes an immutable snapshot of the sounds and throws if any entry is null.
        return new SettingsPayload(
                s.wither(), s.trader(), s.dragon(), s.lightning(), s.explosion(),
                List.copyOf(s.sounds())
        );
    }

    public SilenceSettings toSettings() {
        return new SilenceSettings(wither, trader, dragon, lightning, explosion, false, SilenceSettings.toSet(sounds));
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
