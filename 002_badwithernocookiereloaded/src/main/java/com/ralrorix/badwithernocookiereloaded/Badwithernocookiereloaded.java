/*
 * Fabric common entry point; its initializer runs no setup when the mod loads.
 */
package com.ralrorix.badwithernocookiereloaded;

import net.fabricmc.api.ModInitializer;

public class Badwithernocookiereloaded implements ModInitializer {

	@Override
	public void onInitialize() {
    }
}
