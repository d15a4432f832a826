package me.shedaniel.autoconfig;

/** Stand-in for Cloth Config's ConfigData: marks a class AutoConfig can hold. */
public interface ConfigData {
}
