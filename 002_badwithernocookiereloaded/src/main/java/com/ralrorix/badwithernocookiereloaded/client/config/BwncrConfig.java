/*
 * Each public field is one setting, and its initialiser is that setting's default.
 */
package com.ralrorix.badwithernocookiereloaded.client.config;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;

/** The Fabric part's settings, kept by AutoConfig in config/bwncr.json; the same keys and defaults as bwncr-common.toml. */
@Config(name = "bwncr")
public class BwncrConfig implements ConfigData {
    /**
     * Fields stay public and non-final so Gson can set them when the file is read.
     */
    public boolean silenceWither = true;
    public boolean silenceTrader = false;
    public boolean silenceDragon = false;
    public boolean silenceLightning = false;
    public boolean silenceExplosion = false;
    public boolean debugMode = false;
    /**
     * Starts empty and is saved as an empty JSON array.
     */
    public List<String> silenceUs = new ArrayList<>();
}
