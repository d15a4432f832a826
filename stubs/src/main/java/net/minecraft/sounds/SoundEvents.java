package net.minecraft.sounds;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

/**
 * Stand-in for Minecraft's SoundEvents: the sounds the mod names, and a few that the README's
 * examples play, with their game ids. Each is registered in BuiltInRegistries.SOUND_EVENT.
 */
public final class SoundEvents {
	/** Read through BuiltInRegistries.SOUND_EVENT. */
	public static final Map<Identifier, SoundEvent> REGISTRY = new LinkedHashMap<>();

	public static final SoundEvent FIREWORK_ROCKET_SHOOT = register("entity.firework_rocket.shoot");
	public static final SoundEvent GHAST_WARN = register("entity.ghast.warn");
	public static final SoundEvent GHAST_SHOOT = register("entity.ghast.shoot");
	public static final SoundEvent ENDER_DRAGON_SHOOT = register("entity.ender_dragon.shoot");
	public static final SoundEvent BLAZE_SHOOT = register("entity.blaze.shoot");
	public static final SoundEvent ZOMBIE_ATTACK_WOODEN_DOOR = register("entity.zombie.attack_wooden_door");
	public static final SoundEvent ZOMBIE_ATTACK_IRON_DOOR = register("entity.zombie.attack_iron_door");
	public static final SoundEvent ZOMBIE_BREAK_WOODEN_DOOR = register("entity.zombie.break_wooden_door");
	public static final SoundEvent WITHER_BREAK_BLOCK = register("entity.wither.break_block");
	public static final SoundEvent WITHER_SPAWN = register("entity.wither.spawn");
	public static final SoundEvent WITHER_SHOOT = register("entity.wither.shoot");
	public static final SoundEvent BAT_TAKEOFF = register("entity.bat.takeoff");
	public static final SoundEvent ZOMBIE_INFECT = register("entity.zombie.infect");
	public static final SoundEvent ZOMBIE_VILLAGER_CONVERTED = register("entity.zombie_villager.converted");
	public static final SoundEvent ENDER_DRAGON_DEATH = register("entity.ender_dragon.death");
	public static final SoundEvent END_PORTAL_SPAWN = register("block.end_portal.spawn");
	public static final SoundEvent PHANTOM_BITE = register("entity.phantom.bite");
	public static final SoundEvent ZOMBIE_CONVERTED_TO_DROWNED = register("entity.zombie.converted_to_drowned");
	public static final SoundEvent HUSK_CONVERTED_TO_ZOMBIE = register("entity.husk.converted_to_zombie");
	public static final SoundEvent SKELETON_CONVERTED_TO_STRAY = register("entity.skeleton.converted_to_stray");
	public static final SoundEvent DISPENSER_DISPENSE = register("block.dispenser.dispense");
	public static final SoundEvent DISPENSER_FAIL = register("block.dispenser.fail");
	public static final SoundEvent DISPENSER_LAUNCH = register("block.dispenser.launch");
	public static final SoundEvent ANVIL_DESTROY = register("block.anvil.destroy");
	public static final SoundEvent ANVIL_USE = register("block.anvil.use");
	public static final SoundEvent ANVIL_LAND = register("block.anvil.land");
	public static final SoundEvent CHORUS_FLOWER_GROW = register("block.chorus_flower.grow");
	public static final SoundEvent CHORUS_FLOWER_DEATH = register("block.chorus_flower.death");
	public static final SoundEvent BREWING_STAND_BREW = register("block.brewing_stand.brew");
	public static final SoundEvent GRINDSTONE_USE = register("block.grindstone.use");
	public static final SoundEvent BOOK_PAGE_TURN = register("item.book.page_turn");
	public static final SoundEvent SMITHING_TABLE_USE = register("block.smithing_table.use");
	public static final SoundEvent POINTED_DRIPSTONE_LAND = register("block.pointed_dripstone.land");
	public static final SoundEvent CRAFTER_CRAFT = register("block.crafter.craft");
	public static final SoundEvent CRAFTER_FAIL = register("block.crafter.fail");
	public static final SoundEvent SULFUR_SPIKE_LAND = register("block.sulfur_spike.land");
	public static final SoundEvent SPLASH_POTION_BREAK = register("entity.splash_potion.break");
	public static final SoundEvent WITHER_DEATH = register("entity.wither.death");
	public static final SoundEvent WANDERING_TRADER_AMBIENT = register("entity.wandering_trader.ambient");
	public static final SoundEvent LIGHTNING_BOLT_THUNDER = register("entity.lightning_bolt.thunder");
	public static final SoundEvent GENERIC_EXPLODE = register("entity.generic.explode");
	public static final SoundEvent COW_AMBIENT = register("entity.cow.ambient");
	public static final SoundEvent PIG_AMBIENT = register("entity.pig.ambient");
	public static final SoundEvent SHEEP_STEP = register("entity.sheep.step");

	private SoundEvents() {}

	private static SoundEvent register(String path) {
		SoundEvent sound = new SoundEvent(Identifier.parse(path));
		// A repeated id silently replaces the earlier entry here, while Minecraft's registry
		// rejects duplicates.
		REGISTRY.put(sound.location(), sound);
		return sound;
	}
}
