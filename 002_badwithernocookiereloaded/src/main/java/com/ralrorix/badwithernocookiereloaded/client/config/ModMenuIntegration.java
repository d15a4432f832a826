/*
 * Gives Mod Menu a factory that opens the AutoConfig screen for BwncrConfig.
 */
package com.ralrorix.badwithernocookiereloaded.client.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.autoconfig.AutoConfig;

public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // Passing parent lets the built screen go back to it when closed.
        return parent -> AutoConfig.getConfigScreen(BwncrConfig.class, parent).get();
    }
}
