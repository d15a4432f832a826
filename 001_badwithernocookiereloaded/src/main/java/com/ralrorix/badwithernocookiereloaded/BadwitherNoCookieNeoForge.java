package com.ralrorix.badwithernocookiereloaded;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/**
 * Config, payload channel, command and the ServerSilence handlers are all wired up in this
 * constructor; nothing is registered anywhere else.
 */
@Mod("bwncr")
public class BadwitherNoCookieNeoForge {

	public BadwitherNoCookieNeoForge(IEventBus modBus, ModContainer container) {
		// The example config is dropped into config/ first, then the real config is registered.
		ExampleConfig.writeIfAbsent(FMLPaths.CONFIGDIR.get());
		// The example file is only written beside this config and is never read; this .toml is the
		// one the settings come from.
		container.registerConfig(ModConfig.Type.COMMON, BWNCR_Config.spec, "bwncr-common.toml");

		// Mod-bus (lifecycle) events
		modBus.addListener(this::onConfigLoading);
		modBus.addListener(this::onConfigReloading);
		modBus.addListener(this::registerPayloads);

		// Game-bus (gameplay) events
		NeoForge.EVENT_BUS.addListener(this::registerCommands);
		NeoForge.EVENT_BUS.addListener(ServerSilence::onLogin);
		NeoForge.EVENT_BUS.addListener(ServerSilence::onLogout);
		NeoForge.EVENT_BUS.addListener(ServerSilence::onEquipmentChange);
		NeoForge.EVENT_BUS.addListener(ServerSilence::onPlayerTick);
	}

	/** First config load, at launch. */
	private void onConfigLoading(ModConfigEvent.Loading event) {
		// Only a load of this spec refreshes the settings; any other config of the container is
		// ignored.
		if (event.getConfig().getSpec() == BWNCR_Config.spec) {
			SilenceSettings.reload();
		}
	}

	/** Later config load, from /bwncr or a hand edit. This is what makes changes live. */
	private void onConfigReloading(ModConfigEvent.Reloading event) {
		if (event.getConfig().getSpec() == BWNCR_Config.spec) {
			SilenceSettings.reload();
			// Sent only on reload: at the first load at launch there are no clients to tell.
			ServerSilence.broadcastSettings(); // tell open clients right away
		}
	}

	private void registerCommands(RegisterCommandsEvent event) {
		BwncrCommand.register(event.getDispatcher());
	}

	/**
	 * The server tells the client what to silence. The channel is optional, so a player
	 * without the mod can still join.
	 */
	private void registerPayloads(RegisterPayloadHandlersEvent event) {
		// Each payload replaces the client's whole remote settings with the server's.
		event.registrar("1").optional().playToClient(
				SettingsPayload.TYPE,
				SettingsPayload.CODEC,
				(payload, context) -> RemoteSettings.set(payload.toSettings()));
	}
}
