/*
 * Typed reads of named parameters; contains lets a caller check for a key before reading it.
 */
package com.zeus.core.impl.base.params;

public interface ParamsProvider {

    boolean contains(String key);

    boolean getBoolean(String key);

    byte getByte(String key);

    double getDouble(String key);

    float getFloat(String key);

    int getInt(String key);

    long getLong(String key);

    short getShort(String key);

    String getString(String key);
}
