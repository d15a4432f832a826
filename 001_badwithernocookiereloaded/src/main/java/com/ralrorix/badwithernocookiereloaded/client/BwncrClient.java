package com.ralrorix.badwithernocookiereloaded.client;

import com.ralrorix.badwithernocookiereloaded.BWNCR_Config;
import com.ralrorix.badwithernocookiereloaded.Constants;
import com.ralrorix.badwithernocookiereloaded.HelmetSilence;
import com.ralrorix.badwithernocookiereloaded.MobCatalog;
import com.ralrorix.badwithernocookiereloaded.RemoteSettings;
import com.ralrorix.badwithernocookiereloaded.SilenceFilterHandler;
import com.ralrorix.badwithernocookiereloaded.SilenceProfile;
import com.ralrorix.badwithernocookiereloaded.SilenceRules;
import com.ralrorix.badwithernocookiereloaded.SilenceSettings;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.sound.PlaySoundEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/**
 * Client-only wiring: the config screen, the sound-interception hook, the
 * client commands and the tooltip lines for the silence enchantments.
 */
@Mod(value = "bwncr", dist = Dist.CLIENT)
public class BwncrClient {
    // Diagnostic Listen toggle. Once enabled, this stays active until the player
    // toggles it off or disconnects.
    private static volatile boolean listening = false;

    /**
     * onSound is registered at LOWEST priority, so it runs after listeners of higher priority and
     * its decision to drop a sound comes last.
     */
    public BwncrClient(ModContainer container) {
        // Also register the config UI, so our Mod Settings entry opens the
        // config screen.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
        // Sound interception lives on the client — only the client builds
        // SoundInstance objects.
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, BwncrClient::onSound);
        NeoForge.EVENT_BUS.addListener(BwncrClient::onClientCommands);
        // Tooltip lines describing the silence enchantments.
        NeoForge.EVENT_BUS.addListener(BwncrClient::onTooltip);
        NeoForge.EVENT_BUS.addListener(BwncrClient::onLoggingOut);
    }

    /**
     * The caller builds the message string even when debug is off; only the logging is skipped.
     */
    private static void debugMsg(String msg) {
        if (SilenceSettings.current().debug()) Constants.LOGGER.info(msg);
    }

    private static void onSound(PlaySoundEvent event) {
        SoundInstance s = event.getSound();
        // A sound already dropped by an earlier listener arrives as null, so there is nothing to
        // filter.
        if (s == null)
            return;
        debugMsg("Intercepted " + event.getName());

        // Enchantment-based silences come from the local player's equipment.
        SilenceProfile profile = HelmetSilence.profileOf(Minecraft.getInstance().player);

        // The local settings and the player's profile decide first; the
        // server-sent settings are consulted only when those let the sound through,
        // and without any profile.
        Identifier id = s.getIdentifier();
        SoundSource src = s.getSource();
        // A non-null reason silences the sound; the same text is logged as the debug message.
        String reason = SilenceRules.reason(id, src, SilenceSettings.current(), profile);
        if (reason == null) {
            SilenceSettings remote = RemoteSettings.get();
            // Server settings exist only while connected, and they never take the player's
            // enchantments into account.
            if (remote != null) reason = SilenceRules.reason(id, src, remote, SilenceProfile.NONE);
        }
        if (reason != null) {
            debugMsg(reason);
            // Replacing the sound with null stops it from playing.
            event.setSound(null);
        }

        // With listening enabled, report every sound name to the player's chat,
        // or to the log when there is no player.
        if (listening) {
            // This runs after filtering, so silenced sounds are reported too, which shows the
            // names that can be muted.
            LocalPlayer p = Minecraft.getInstance().player;
            if (p == null) Constants.LOGGER.info("Sound is {}", event.getName());
            else p.sendSystemMessage(SilenceFilterHandler.listenMessage(event.getName()));
        }
    }

    /** Leaving the world drops the server's settings and turns listening off. */
    private static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // Cleared so a later world or server never applies this server's settings.
        RemoteSettings.set(null);
        listening = false;
    }

    private static void onClientCommands(RegisterClientCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        dispatcher.register(Commands.literal("bwncr")
                // Diagnostic: toggle reporting sound names in chat.
                .then(Commands.literal("listen")
                        .executes(context -> {
                            // The flag stays set across worlds until it is toggled again or the
                            // player logs out.
                            listening = !listening;
                            context.getSource().sendSuccess(
                                    () -> Component.literal(
                                            "Event Listening is now " + (listening ? "on" : "off")),
                                    true);
                            return 0;
                        }))
                // Append one more sound id to silenceUs in this client's own
                // config. An invalid id changes nothing.
                .then(Commands.literal("mute")
                        .then(Commands.argument("sound", StringArgumentType.greedyString())
                                .executes(context -> {
                                    // greedyString takes the rest of the input, spaces included.
                                    // After trimming, any inner whitespace, comma or quote rejects
                                    // the id, so "minecraft:a b" fails.
                                    String id = StringArgumentType.getString(context, "sound").trim();
                                    if (id.isEmpty() || id.chars().anyMatch(c -> Character.isWhitespace(c) || c == ',' || c == '"')) {
                                        context.getSource().sendFailure(Component.literal(
                                                "Invalid sound \"" + id + "\". Nothing was changed."));
                                        return 0;
                                    }
                                    // Blank entries are left out, so saving also removes them from
                                    // the config.
                                    List<String> list = new ArrayList<>();
                                    for (String e : BWNCR_Config.GENERAL.silenceUs.get())
                                        if (e != null && !e.isBlank()) list.add(e);
                                    // This is an exact string match with no namespace handling, so
                                    // "a" and "minecraft:a" count as different ids.
                                    if (list.contains(id)) {
                                        context.getSource().sendFailure(Component.literal(
                                                "\"" + id + "\" is already in silenceUs. Nothing was changed."));
                                        return 0;
                                    }
                                    list.add(id);
                                    // Set and save come before reload, so the snapshot is rebuilt
                                    // from the new list.
                                    BWNCR_Config.GENERAL.silenceUs.set(list);
                                    BWNCR_Config.spec.save();
                                    // Rebind the client snapshot immediately so the
                                    // new id applies right away.
                                    SilenceSettings.reload();
                                    context.getSource().sendSuccess(() -> Component.literal(
                                            "Added \"" + id + "\" to silenceUs in this client's config."), true);
                                    return 1;
                                }))));
    }

    /**
     * Checks both stored enchantments, as on books, and applied ones. The flags make each tooltip
     * line appear at most once, however many matching enchantments there are.
     */
    private static void onTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        boolean general = false, mob = false, group = false, everything = false;
        for (ItemEnchantments ench : new ItemEnchantments[] {
                stack.getOrDefault(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY),
                stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY)
        }) {
            for (Holder<Enchantment> holder : ench.keySet()) {
                Optional<ResourceKey<Enchantment>> key = holder.unwrapKey();
                if (key.isPresent() && "bwncr".equals(key.get().identifier().getNamespace())) {
                    // Order matters: "silence" and "silence_all" match exactly first, then a path
                    // from the group map, and only then does any other "silence_" path count as a
                    // single mob.
                    if (key.get().identifier().getPath().equals("silence")) general = true;
                    else if (key.get().identifier().getPath().equals("silence_all")) everything = true;
                    else if (MobCatalog.groupsByEnchantmentPath().containsKey(key.get().identifier().getPath()))
                        group = true;
                    else if (key.get().identifier().getPath().startsWith("silence_")) mob = true;
                }
            }
        }
        // Lines are always added in this order, whatever order the enchantments come in.
        if (general) event.getToolTip()
                .add(Component.translatable("tooltip.bwncr.silence").withStyle(ChatFormatting.GRAY));
        if (everything) event.getToolTip()
                .add(Component.translatable("tooltip.bwncr.silence_all").withStyle(ChatFormatting.GRAY));
        if (group) event.getToolTip()
                .add(Component.translatable("tooltip.bwncr.silence_group").withStyle(ChatFormatting.GRAY));
        if (mob) event.getToolTip().add(Component.translatable("tooltip.bwncr.silence_mob")
                .withStyle(ChatFormatting.GRAY));
    }
}
