/*
 * Checks what the server filter lets onto the wire: single sounds, level events, bundles and
 * explosions, the helmet's per-wearer silence, console listening, and how a helmet's enchantments
 * become a SilenceProfile. Tests share one host and undo their changes.
 */
package com.ralrorix.badwithernocookiereloaded;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.junit.jupiter.api.Test;

class FilterTest extends HostTest {
	@Test
	void theFilterDropsPassesStripsAndNeutersWhatIsSent() throws Exception {
		// silenceWither is on by default, so the spawn sound sends nothing.
		assertTrue(host.run("sound entity.wither.spawn hostile").contains("wire: nothing"));
		assertTrue(host.run("entitysound entity.cow.ambient neutral").contains("wire: entity sound minecraft:entity.cow.ambient"));
		// Level event 1023 sent globally is dropped, while event 1000 still goes out.
		assertTrue(host.run("levelevent 1023 global").contains("wire: nothing"));
		assertTrue(host.run("levelevent 1000").contains("wire: level event 1000"));
		// A bundle loses its silenced parts; one with nothing left is not sent at all.
		assertTrue(host.run("bundle entity.wither.death entity.cow.ambient")
				.contains("wire: bundle of [sound minecraft:entity.cow.ambient MASTER]"));
		assertTrue(host.run("bundle entity.wither.death entity.wither.spawn").contains("wire: nothing"));
		assertTrue(host.run("explode entity.generic.explode").contains("sound minecraft:entity.generic.explode"));
		host.run("/bwncr silenceExplosion true");
		// With silenceExplosion the explosion is still sent, its 12 blocks included, but without
		// its sound.
		assertTrue(host.run("explode entity.generic.explode").contains("wire: explosion of 12 blocks, no sound"));
		host.run("/bwncr silenceExplosion false", "/bwncr silenceUs add entity.cow.ambient", "/bwncr debugMode true");
		String silenced = host.run("sound entity.cow.ambient neutral");
		assertTrue(silenced.contains("wire: nothing"));
		// debugMode logs each interception.
		assertTrue(silenced.contains("Intercepted entity.cow.ambient for "));
		host.run("/bwncr silenceUs clear", "/bwncr debugMode false");
	}

	@Test
	void theHelmetSilencesForItsWearerAndIsReadAgainEveryTenTicks() throws Exception {
		host.run("helmet bwncr:silence_cow");
		// silence_cow also covers the baby cow.
		assertTrue(host.run("sound entity.baby_cow.ambient neutral").contains("wire: nothing"));
		assertTrue(host.run("sound entity.pig.ambient neutral").contains("wire: sound"));
		host.run("helmet bwncr:silence");
		assertTrue(host.run("sound entity.pig.ambient neutral").contains("wire: nothing"));
		// silence silences mobs but not a block sound.
		assertTrue(host.run("sound block.anvil.land blocks").contains("wire: sound"));
		host.run("enchant bwncr:silence_all");
		// The enchantment added to the worn helmet is not seen yet; after ten ticks the helmet is
		// read again and the anvil goes silent.
		assertTrue(host.run("sound block.anvil.land blocks").contains("wire: sound"));
		host.run("tick 10");
		assertTrue(host.run("sound block.anvil.land blocks").contains("wire: nothing"));
		host.run("helmet minecraft:protection");
		// A helmet with no silence enchantment silences nothing.
		assertTrue(host.run("sound entity.pig.ambient neutral").contains("wire: sound"));
	}

	@Test
	void consoleListeningLogsEverySoundSentSilencedOrNot() throws Exception {
		host.run("/bwncr listen mute entity.bat.takeoff", "console bwncr listen");
		String heard = host.run("levelevent 1025", "sound entity.pig.ambient");
		// Listening logs the sound from level event 1025 although silenceUs mutes it, as well as
		// the sound that is sent.
		assertTrue(heard.contains("Sound is entity.bat.takeoff (sent to "));
		assertTrue(heard.contains("Sound is entity.pig.ambient (sent to "));
		host.run("console bwncr listen", "/bwncr silenceUs clear");
	}

	@Test
	void aHelmetProfileComesFromTheCatalog() {
		assertEquals(SilenceProfile.NONE, HelmetSilence.profileOf(helmet("minecraft:protection")));
		SilenceProfile profile = HelmetSilence.profileOf(helmet("bwncr:silence_trader", "bwncr:silence_bee", "bwncr:silence_aquatic"));
		// Prefixes follow the enchantments' order, each mob giving its adult and baby prefixes and
		// the bee also an exact beehive sound.
		assertEquals(List.of("entity.wandering_trader.", "entity.baby_wandering_trader.", "entity.bee.", "entity.baby_bee.",
				"block.beehive.work$", "entity.cod.", "entity.salmon.", "entity.dolphin.", "entity.squid.", "entity.glow_squid."),
				profile.mobPrefixes());
		// silence and silence_all together set both flags and add no prefixes.
		assertEquals(new SilenceProfile(true, List.of(), true), HelmetSilence.profileOf(helmet("bwncr:silence", "bwncr:silence_all")));
		assertEquals(List.of("cow", "pig", "trader", "bee"), MobCatalog.mobs().stream().map(MobCatalog.Mob::id).toList());
	}

	/**
	 * A LinkedHashSet keeps the enchantments in the given order, which the prefix order checked
	 * above depends on.
	 */
	private static ItemStack helmet(String... enchantments) {
		ItemStack helmet = new ItemStack("minecraft:iron_helmet");
		Set<Holder<Enchantment>> holders = Stream.of(enchantments).map(id -> new Holder<>(new Enchantment(null),
				Optional.of(new ResourceKey<Enchantment>(Identifier.parse(id))))).collect(Collectors.toCollection(LinkedHashSet::new));
		helmet.set(DataComponents.ENCHANTMENTS, new ItemEnchantments(holders));
		return helmet;
	}
}
