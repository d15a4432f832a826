package com.ralrorix.badwithernocookiereloaded;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.jspecify.annotations.Nullable;

/**
 * Reads what a helmet's bwncr enchantments want silenced.
 *
 * Per-mob enchantments are looked up in {@link MobCatalog}, first by mob, then by group.
 */
public final class HelmetSilence {

	/** Path of the general silence enchantment. */
	public static final String GENERAL_PATH = "silence";

	/** Path of the enchantment that silences everything. */
	public static final String ALL_PATH = "silence_all";

	private HelmetSilence() {
	}

	/** The profile of the entity's helmet; nothing to silence when there is no entity. */
	public static SilenceProfile profileOf(@Nullable LivingEntity entity) {
		if (entity == null) return SilenceProfile.NONE;
		return profileOf(entity.getItemBySlot(EquipmentSlot.HEAD));
	}

	public static SilenceProfile profileOf(ItemStack head) {
		if (head.isEmpty()) return SilenceProfile.NONE;

		ItemEnchantments enchantments = head.getTagEnchantments();
		if (enchantments.isEmpty()) return SilenceProfile.NONE;

		// all is set by the "silence" enchantment, everything by "silence_all"; the level of an
		// enchantment is never read.
		boolean all = false;
		boolean everything = false;
		List<String> prefixes = null;
		for (Holder<Enchantment> holder : enchantments.keySet()) {
			Optional<ResourceKey<Enchantment>> key = holder.unwrapKey();
			// Keyless holders and enchantments from other namespaces are skipped.
			if (key.isEmpty() || !"bwncr".equals(key.get().identifier().getNamespace())) continue;

			String path = key.get().identifier().getPath();
			if (path.equals(GENERAL_PATH)) {
				all = true;
				continue;
			}
			if (path.equals(ALL_PATH)) {
				everything = true;
				continue;
			}

			MobCatalog.Mob mob = MobCatalog.byEnchantmentPath().get(path);
			// A mob entry wins over a group entry with the same path.
			if (mob == null) mob = MobCatalog.groupsByEnchantmentPath().get(path);
			if (mob != null) {
				if (prefixes == null) prefixes = new ArrayList<>();
				// Prefixes from several enchantments are concatenated; duplicates are kept.
				prefixes.addAll(mob.prefixes());
			}
		}

		// A helmet with only foreign or unknown enchantments counts as no helmet.
		if (!all && !everything && prefixes == null) return SilenceProfile.NONE;
		// The prefix list is an immutable copy, empty when only the general enchantments were
		// found.
		return new SilenceProfile(all, prefixes == null ? List.of() : List.copyOf(prefixes), everything);
	}
}
