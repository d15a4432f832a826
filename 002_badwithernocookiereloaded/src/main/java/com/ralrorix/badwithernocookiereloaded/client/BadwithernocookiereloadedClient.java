/*
 * Fabric client entry point that registers the AutoConfig settings.
 */
package com.ralrorix.badwithernocookiereloaded.client;

import com.ralrorix.badwithernocookiereloaded.client.config.BwncrConfig;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;
import net.fabricmc.api.ClientModInitializer;

public class BadwithernocookiereloadedClient implements ClientModInitializer {

    /**
     * Registers BwncrConfig with AutoConfig, so the Mod Menu screen has it to show.
     */
    @Override
    public void onInitializeClient() {
        // GsonConfigSerializer stores the class as JSON named after its @Config name, hence
        // config/bwncr.json; this runs before the Mod Menu entrypoint.
        AutoConfig.register(BwncrConfig.class, GsonConfigSerializer::new);
    }
}
