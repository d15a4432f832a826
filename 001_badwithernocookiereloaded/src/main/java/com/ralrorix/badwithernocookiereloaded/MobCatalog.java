package com.ralrorix.badwithernocookiereloaded;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The data behind the mob-sound silence enchantments, loaded from
 * {@code bwncr_mobs.json} in the mod's resources. Each entry is one mob: its id
 * (which names the enchantment), its ingredient, and the sound prefixes it
 * silences.
 */
public final class MobCatalog {

    /** One mob's worth of silence data. */
    public record Mob(String id, String ingredient, List<String> prefixes) {
        /** The enchantment path this mob maps to, e.g. {@code "cow"} to {@code "silence_cow"}. */
        public String enchantmentPath() {
            // The id is used as written, so "cow" gives "silence_cow". Two entries with the same
            // id share one key, and the later one replaces the earlier.
            return "silence_" + id;
        }
    }

    /**
     * Both are written only while load() holds the class lock. groups is assigned before
     * byEnchantment is published, so a thread that sees byEnchantment non-null also sees groups.
     */
    private static volatile Map<String, Mob> byEnchantment;
    private static volatile Map<String, Mob> groups;

    private MobCatalog() {
    }

    /** The entries keyed by their enchantment path, e.g. {@code "silence_cow"}. */
    public static Map<String, Mob> byEnchantmentPath() {
        // Double-checked locking. The re-check under the lock keeps load() to a single run when
        // several threads race here.
        Map<String, Mob> m = byEnchantment;
        if (m == null) {
            synchronized (MobCatalog.class) {
                m = byEnchantment;
                if (m == null) {
                    m = load();
                    byEnchantment = m;
                }
            }
        }
        return m;
    }

    /**
     * The amalgam (group) entries keyed by their enchantment path, e.g.
     * {@code "silence_aquatic"}. Each covers several of the single "silence_&lt;mob&gt;"
     * entries.
     */
    public static Map<String, Mob> groupsByEnchantmentPath() {
        // Called for its side effect: groups is assigned only inside load() and stays null until
        // then.
        byEnchantmentPath(); // ensure loaded
        return groups;
    }

    /** All the amalgam (group) entries, in file order. */
    public static List<Mob> groups() {
        // A new list on every call, so callers may change it without touching the catalog.
        return new ArrayList<>(groupsByEnchantmentPath().values());
    }

    /** All the entries, in file order. */
    public static List<Mob> mobs() {
        return new ArrayList<>(byEnchantmentPath().values());
    }

    private static Map<String, Mob> load() {
        Map<String, Mob> out = new LinkedHashMap<>();
        // The leading "/" resolves from the classpath root, not from this class's package.
        try (InputStream in = MobCatalog.class.getResourceAsStream("/bwncr_mobs.json")) {
            if (in == null) {
                Constants.LOGGER.error("bwncr_mobs.json is missing from the mod jar; the mob silence enchantments will do nothing");
                // A missing file yields empty maps instead of an exception. The empty result is
                // cached, so the file is never looked for again.
                groups = Map.of();
                return Map.of();
            }
            // Malformed JSON, or a missing "mobs", "id" or "ingredient", throws into the catch.
            // Every entry read so far is then thrown away.
            JsonObject root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement e : root.getAsJsonArray("mobs")) {
                JsonObject o = e.getAsJsonObject();
                String id = o.get("id").getAsString();
                // The sound folder is the mob id unless the entry names another one.
                String sound = o.has("sound") ? o.get("sound").getAsString() : id;

                List<String> prefixes = new ArrayList<>();
                // Sound "cow" gives "entity.cow." and "entity.baby_cow.". The trailing dot stops
                // "entity.cow" from matching a longer folder name such as "entity.cowx".
                prefixes.add("entity." + sound + ".");
                prefixes.add("entity.baby_" + sound + ".");
                if (o.has("extra")) {
                    JsonArray extra = o.getAsJsonArray("extra");
                    for (JsonElement p : extra) {
                        // Extras are taken as full prefixes with no expansion. A trailing "$"
                        // turns one into an exact match in SilenceRules.matchesPrefix.
                        prefixes.add(p.getAsString());
                    }
                }
                Mob mob = new Mob(id, o.get("ingredient").getAsString(), List.copyOf(prefixes));
                out.put(mob.enchantmentPath(), mob);
            }
            // Amalgams: each group enchantment silences a set of sound prefixes.
            // Read its prefixes directly (no folder/baby expansion - they are
            // already full sound prefixes) and take the first listed ingredient.
            Map<String, Mob> g = new LinkedHashMap<>();
            if (root.has("groups")) {
                for (JsonElement e : root.getAsJsonArray("groups")) {
                    JsonObject o = e.getAsJsonObject();
                    List<String> prefixes = new ArrayList<>();
                    for (JsonElement p : o.getAsJsonArray("prefixes")) {
                        prefixes.add(p.getAsString());
                    }
                    // Only the first ingredient is used. An empty "ingredients" array throws and
                    // fails the whole load.
                    Mob group = new Mob(o.get("id").getAsString(),
                            o.getAsJsonArray("ingredients").get(0).getAsString(), List.copyOf(prefixes));
                    g.put(group.enchantmentPath(), group);
                }
            }
            // An unmodifiable view keeps the file order that groups() promises.
            groups = Collections.unmodifiableMap(g);
        } catch (Exception ex) {
            // Only the exception's toString is logged, with no stack trace. Both maps end up
            // empty.
            Constants.LOGGER.error("Could not read bwncr_mobs.json: {}", ex.toString());
            groups = Map.of();
            return Map.of();
        }
        return Collections.unmodifiableMap(out);
    }
}
