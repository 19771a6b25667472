/*
 * Typed reads of configuration values by key; ZeusConfig forwards each read to an implementation
 * of this interface.
 */
package com.zeus.config.api;

/**
 * Typed reads of the game's configuration (A/B test, switches, remote config, packaged defaults).
 */
public interface IZeusConfig {

    boolean getBoolean(String key);

    byte[] getByteArray(String key);

    double getDouble(String key);

    float getFloat(String key);

    int getInt(String key);

    long getLong(String key);

    String getString(String key);
}
