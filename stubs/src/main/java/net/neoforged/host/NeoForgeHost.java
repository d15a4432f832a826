package net.neoforged.host;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelOutboundHandlerAdapter;
import io.netty.channel.ChannelPromise;
import io.netty.channel.embedded.EmbeddedChannel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.Connection;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBundlePacket;
import net.minecraft.network.protocol.game.ClientboundExplodePacket;
import net.minecraft.network.protocol.game.ClientboundLevelEventPacket;
import net.minecraft.network.protocol.game.ClientboundSoundEntityPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.sound.PlaySoundEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * The stand-in NeoForge host. It plays NeoForge and a client with its integrated server, one player
 * in the world; with --vanilla-client, a dedicated server that a client without the mod joins (no
 * dist = CLIENT class, no payload channel, no client commands). It reads verbs from standard input,
 * one a line; the README lists them. The game dir is run/.
 */
public final class NeoForgeHost {
	private static final UUID PLAYER_ID = UUID.nameUUIDFromBytes("Player".getBytes(UTF_8));

	private final Path gameDir;
	private final boolean vanillaClient;
	private final IEventBus modBus = BusBuilder.builder().build();
	private final MinecraftServer server = new MinecraftServer();
	private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
	private final CommandDispatcher<CommandSourceStack> clientCommands = new CommandDispatcher<>();
	private final RegisterPayloadHandlersEvent payloads = new RegisterPayloadHandlersEvent();
	private ModContainer container;
	private ServerPlayer player;
	private EmbeddedChannel channel;
	private ItemStack helmet = ItemStack.EMPTY;
	private int opLevel = 2;

	public NeoForgeHost(Path gameDir, boolean vanillaClient) {
		this.gameDir = gameDir;
		this.vanillaClient = vanillaClient;
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
		NeoForgeHost host = new NeoForgeHost(Path.of("run"), List.of(args).contains("--vanilla-client"));
		host.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
			if (!line.isBlank()) host.run(line);
		}
	}

	/** Loads the mod as NeoForge does; then the player joins. */
	public void start() throws Exception {
		FMLPaths.setGameDir(gameDir);
		Files.createDirectories(FMLPaths.CONFIGDIR.get());
		URL modsToml = NeoForgeHost.class.getResource("/META-INF/neoforge.mods.toml");
		if (modsToml == null) throw new IllegalStateException("No mod on the classpath: META-INF/neoforge.mods.toml is missing");
		Config mods;
		try (InputStream in = modsToml.openStream()) {
			mods = new TomlParser().parse(in);
		}
		// Only the first [[mods]] entry is loaded; NeoForge loads every mod a mods.toml lists.
		String modId = mods.<List<Config>>get("mods").get(0).get("modId");
		try (InputStream in = NeoForgeHost.class.getResourceAsStream("/assets/" + modId + "/lang/en_us.json")) {
			if (in != null) JsonParser.parseReader(new InputStreamReader(in, UTF_8)).getAsJsonObject().entrySet()
					.forEach(entry -> Component.LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));
		}
		container = new ModContainer(modId);
		Dist dist = vanillaClient ? Dist.DEDICATED_SERVER : Dist.CLIENT;
		for (String name : classesBeside(modsToml)) {
			Mod mod = Class.forName(name, false, NeoForgeHost.class.getClassLoader()).getAnnotation(Mod.class);
			if (mod != null && mod.value().equals(modId) && List.of(mod.dist()).contains(dist)) {
				Constructor<?> constructor = Class.forName(name).getConstructors()[0];
				// Only the first public constructor is tried, and a parameter of any other type
				// gets null; NeoForge instead fails on a mod constructor whose parameters it
				// cannot supply.
				constructor.newInstance(Stream.of(constructor.getParameterTypes()).map(type -> type == IEventBus.class ? modBus
						: type == ModContainer.class ? container : type == Dist.class ? dist : null).toArray());
			}
		}
		for (ModConfig config : container.getConfigs()) {
			config.getSpec().load(FMLPaths.CONFIGDIR.get().resolve(config.getFileName()));
			modBus.post(new ModConfigEvent.Loading(config));
		}
		modBus.post(payloads);
		ServerLifecycleHooks.setCurrentServer(server);
		NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
		if (!vanillaClient) NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(clientCommands));
		login();
	}

	/** The classes in the jar or folder that holds the mods.toml. */
	private static List<String> classesBeside(URL modsToml) throws Exception {
		URI uri = modsToml.toURI();
		if (uri.getScheme().equals("jar")) {
			try (FileSystem jar = FileSystems.newFileSystem(uri, Map.of())) {
				return classesIn(jar.getPath("/"));
			}
		}
		return classesIn(Path.of(uri).getParent().getParent());
	}

	private static List<String> classesIn(Path root) throws IOException {
		try (Stream<Path> files = Files.walk(root)) {
			return files.map(file -> root.relativize(file).toString())
					.filter(name -> name.endsWith(".class") && !name.contains("-"))
					.map(name -> name.substring(0, name.length() - ".class".length()).replace('/', '.')).sorted().toList();
		}
	}

	/** One line of input: a verb and its words. */
	public void run(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			switch (words[0]) {
				case "tab" -> suggest(line.stripLeading().substring(3).stripLeading());
				case "console" -> execute(commands, line.trim().substring(7).trim(), new CommandSourceStack("console", 4, null));
				case "op", "deop" -> {
					// op gives level 2 here, whereas a dedicated server by default gives its
					// operators level 4.
					opLevel = words[0].equals("op") ? 2 : 0;
					System.out.println("Player is now at permission level " + opLevel);
				}
				case "sound" -> send(new ClientboundSoundPacket(sound(words[1]), source(words)));
				case "entitysound" -> send(new ClientboundSoundEntityPacket(sound(words[1]), source(words)));
				case "levelevent" -> send(new ClientboundLevelEventPacket(Integer.parseInt(words[1]),
						words.length > 2 && words[2].equals("global")));
				case "explode" -> send(new ClientboundExplodePacket("0 64 0", 4f, 12, Optional.empty(),
						"minecraft:explosion_emitter", sound(words[1]), List.of("minecraft:poof"), true));
				case "bundle" -> send(new ClientboundBundlePacket(Stream.of(words).skip(1)
						.<Packet<? super ClientGamePacketListener>>map(
								id -> new ClientboundSoundPacket(sound(id), SoundSource.MASTER)).toList()));
				case "play" -> play(Identifier.parse(words[1]), source(words));
				case "helmet" -> {
					helmet = new ItemStack("minecraft:iron_helmet");
					helmet.set(DataComponents.ENCHANTMENTS, enchantments(words));
					player.setItemSlot(EquipmentSlot.HEAD, helmet);
					// Server and client hold the same ItemStack object, so later in-place changes
					// show on both sides without any packet; in the game each side keeps its own
					// stack.
					if (!vanillaClient) Minecraft.getInstance().player.setItemSlot(EquipmentSlot.HEAD, helmet);
					System.out.println("Player puts on " + helmet + " " + names(helmet.getTagEnchantments()));
					NeoForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(player, EquipmentSlot.HEAD, helmet));
					flush();
				}
				case "enchant" -> {
					if (helmet.isEmpty()) throw new IllegalStateException("no helmet worn");
					// The change is made in place and fires no LivingEquipmentChangeEvent, neither
					// here nor on a later tick, where the game would detect the changed stack on
					// the entity's next tick.
					helmet.set(DataComponents.ENCHANTMENTS, enchantments(words));
					System.out.println("The worn helmet now has " + names(helmet.getTagEnchantments()));
				}
				case "tick" -> {
					for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
						player.tickCount++;
						// Only the Post event fires; NeoForge posts PlayerTickEvent.Pre before
						// each tick as well.
						NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
					}
					System.out.println("Player tickCount = " + player.tickCount);
					flush();
				}
				case "tooltip" -> {
					ItemStack book = new ItemStack("minecraft:enchanted_book");
					ItemEnchantments stored = enchantments(words);
					book.set(DataComponents.STORED_ENCHANTMENTS, stored);
					List<Component> lines = new ArrayList<>(List.of(Component.literal("Enchanted Book")));
					stored.keySet().forEach(enchantment -> lines.add(enchantment.value().description()));
					NeoForge.EVENT_BUS.post(new ItemTooltipEvent(book, lines));
					lines.forEach(tooltip -> System.out.println("tooltip: " + tooltip.getString()));
				}
				case "config" -> {
					IConfigScreenFactory factory = container.getCustomExtension(IConfigScreenFactory.class);
					if (factory == null) throw new IllegalStateException("the mod has no config screen here");
					factory.createScreen(container, null).render();
				}
				case "reload" -> {
					for (ModConfig config : container.getConfigs()) {
						// Configs are read again only on this verb, while NeoForge reloads a
						// config when it sees its file change.
						config.getSpec().load(FMLPaths.CONFIGDIR.get().resolve(config.getFileName()));
						modBus.post(new ModConfigEvent.Reloading(config));
					}
					flush();
				}
				case "logout" -> {
					NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
					server.getPlayerList().getPlayers().remove(player);
					if (!vanillaClient) {
						NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
						Minecraft.getInstance().player = null;
					}
					channel.close();
					System.out.println("Player left");
				}
				case "login" -> login();
				default -> {
					if (!words[0].startsWith("/")) throw new IllegalArgumentException("unknown verb " + words[0] + " (see the README)");
					command(line.trim().substring(1));
				}
			}
		} catch (Exception e) {
			System.out.println("error: " + e.getMessage());
		}
	}

	private void login() {
		channel = new EmbeddedChannel();
		channel.pipeline().addLast("encoder", new ChannelOutboundHandlerAdapter() {
			@Override
			public void write(ChannelHandlerContext ctx, Object msg, ChannelPromise promise) {
				ctx.write(msg instanceof CustomPacketPayload payload ? encode(payload) : msg, promise);
			}
		});
		Set<Identifier> channels = vanillaClient ? Set.of() : payloads.getPayloads().keySet();
		player = new ServerPlayer(PLAYER_ID, new ServerLevel(server),
				new ServerGamePacketListenerImpl(new Connection(channel), channels));
		player.setItemSlot(EquipmentSlot.HEAD, helmet);
		server.getPlayerList().getPlayers().add(player);
		if (!vanillaClient) {
			Minecraft.getInstance().player = new LocalPlayer(PLAYER_ID);
			Minecraft.getInstance().player.setItemSlot(EquipmentSlot.HEAD, helmet);
		}
		System.out.println("Player joined" + (vanillaClient ? " with a client that does not have the mod" : ""));
		NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
		flush();
	}

	/** Client commands first, as NeoForge does; what the client has no command for goes to the server. */
	private void command(String input) {
		if (!vanillaClient) {
			CommandSourceStack source = new CommandSourceStack("chat", opLevel, Minecraft.getInstance().player);
			try {
				clientCommands.execute(clientCommands.parse(input, source));
				flush();
				return;
			} catch (CommandSyntaxException notTheClients) {
				// the server's command
			}
		}
		execute(commands, input, new CommandSourceStack("chat", opLevel, player));
	}

	private void execute(CommandDispatcher<CommandSourceStack> dispatcher, String input, CommandSourceStack source) {
		try {
			dispatcher.execute(dispatcher.parse(input, source));
		} catch (CommandSyntaxException e) {
			source.sendFailure(Component.literal(e.getMessage()));
		}
		flush();
	}

	private void suggest(String partial) {
		String input = partial.startsWith("/") ? partial.substring(1) : partial;
		Set<String> found = new LinkedHashSet<>();
		if (!vanillaClient) {
			found.addAll(clientCommands.getCompletionSuggestions(input, new CommandSourceStack("chat", opLevel, player)));
		}
		found.addAll(commands.getCompletionSuggestions(input, new CommandSourceStack("chat", opLevel, player)));
		System.out.println("suggestions: " + String.join(", ", found));
	}

	/** The server sends a packet to the player. */
	private void send(Object packet) {
		player.connection.send(packet);
		if (!flush()) System.out.println("wire: nothing");
	}

	/** The server thread's turn; then what crossed the wire reaches the client. */
	private boolean flush() {
		server.runTasks();
		boolean any = false;
		for (Object message; (message = channel.readOutbound()) != null; any = true) {
			System.out.println("wire: " + describe(message));
			receive(message);
		}
		return any;
	}

	@SuppressWarnings("unchecked")
	private ByteBuf encode(CustomPacketPayload payload) {
		RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
		Identifier id = payload.type().id();
		ByteBufCodecs.STRING_UTF8.encode(buffer, id.toString());
		((StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>) payloads.getPayloads().get(id).codec()).encode(buffer, payload);
		return buffer;
	}

	/** The client handles what it was sent. */
	private void receive(Object message) {
		if (message instanceof ByteBuf bytes) {
			RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(bytes);
			handle(payloads.getPayloads().get(Identifier.parse(ByteBufCodecs.STRING_UTF8.decode(buffer))), buffer);
			bytes.release();
		} else if (message instanceof ClientboundBundlePacket bundle) {
			bundle.subPackets().forEach(this::receive);
		} else if (message instanceof ClientboundSoundPacket sound) {
			play(sound.getSound().value().location(), sound.getSource());
		} else if (message instanceof ClientboundSoundEntityPacket sound) {
			play(sound.getSound().value().location(), sound.getSource());
		} else if (message instanceof ClientboundExplodePacket explosion && explosion.playSound()) {
			play(explosion.explosionSound().value().location(), SoundSource.BLOCKS);
		}
	}

	private <T extends CustomPacketPayload> void handle(RegisterPayloadHandlersEvent.Payload<T> payload, RegistryFriendlyByteBuf buffer) {
		T value = payload.codec().decode(buffer);
		System.out.println("client: received " + value);
		// The handler gets null for its context, where NeoForge always passes an IPayloadContext.
		payload.handler().accept(value, null);
	}

	private void play(Identifier sound, SoundSource source) {
		boolean played = vanillaClient
				|| NeoForge.EVENT_BUS.post(new PlaySoundEvent(new SoundInstance(sound, source))).getSound() != null;
		System.out.println("client: " + (played ? "played " : "silenced ") + sound);
	}

	private static String describe(Object message) {
		if (message instanceof ByteBuf bytes) {
			return "payload " + ByteBufCodecs.STRING_UTF8.decode(bytes.duplicate()) + ", " + bytes.readableBytes() + " bytes";
		} else if (message instanceof ClientboundSoundPacket sound) {
			return "sound " + sound.getSound().value().location() + " " + sound.getSource();
		} else if (message instanceof ClientboundSoundEntityPacket sound) {
			return "entity sound " + sound.getSound().value().location() + " " + sound.getSource();
		} else if (message instanceof ClientboundLevelEventPacket event) {
			return "level event " + event.getType() + (event.isGlobalEvent() ? " (global)" : "");
		} else if (message instanceof ClientboundExplodePacket explosion) {
			return "explosion of " + explosion.blockCount() + " blocks, "
					+ (explosion.playSound() ? "sound " + explosion.explosionSound().value().location() : "no sound");
		} else if (message instanceof ClientboundBundlePacket bundle) {
			return "bundle of " + bundle.subPackets().stream().map(NeoForgeHost::describe).toList();
		}
		return String.valueOf(message);
	}

	private static Holder<SoundEvent> sound(String id) {
		return new Holder<>(new SoundEvent(Identifier.parse(id)), Optional.empty());
	}

	private static SoundSource source(String[] words) {
		return words.length > 2 ? SoundSource.valueOf(words[2].toUpperCase()) : SoundSource.MASTER;
	}

	private static ItemEnchantments enchantments(String[] words) throws IOException {
		Set<Holder<Enchantment>> enchantments = new LinkedHashSet<>();
		for (String word : List.of(words).subList(1, words.length)) {
			Identifier id = Identifier.parse(word);
			enchantments.add(new Holder<>(enchantment(id), Optional.of(new ResourceKey<>(id))));
		}
		return new ItemEnchantments(enchantments);
	}

	/** From the mod's data: data/<namespace>/enchantment/<path>.json; the game's own (minecraft:) by their path. */
	private static Enchantment enchantment(Identifier id) throws IOException {
		try (InputStream in = NeoForgeHost.class.getResourceAsStream(
				"/data/" + id.getNamespace() + "/enchantment/" + id.getPath() + ".json")) {
			if (in != null) {
				return new Enchantment(Component.translatable(JsonParser.parseReader(new InputStreamReader(in, UTF_8))
						.getAsJsonObject().getAsJsonObject("description").get("translate").getAsString()));
			}
		}
		// Game enchantments without a data file are named by their literal path, not by the
		// translated name the game shows.
		if (id.getNamespace().equals("minecraft")) return new Enchantment(Component.literal(id.getPath()));
		throw new IllegalArgumentException("unknown enchantment " + id);
	}

	private static List<String> names(ItemEnchantments enchantments) {
		return enchantments.keySet().stream().map(enchantment -> enchantment.value().description().getString()).toList();
	}
}
