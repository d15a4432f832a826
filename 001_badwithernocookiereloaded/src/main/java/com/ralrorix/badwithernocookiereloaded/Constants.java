/*
 * Holds the single SLF4J logger, named bwncr, that the mod's classes share.
 */
package com.ralrorix.badwithernocookiereloaded;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** What every part of the mod shares. */
public final class Constants {

	public static final Logger LOGGER = LoggerFactory.getLogger("bwncr");

	private Constants() {}
}
