/*
 * Service contract for reading A/B testing values by key, with one typed getter per value kind
 * plus the current test tag.
 */
package com.zeus.abtesting.impl.ifc;

import com.zeus.core.impl.base.IService;

public interface IABTestingConfigService extends IService {

    boolean containsKey(String key);

    /**
     * The implementation returns null while no config is loaded.
     */
    String getABTestingTag();

    boolean getBoolean(String key);

    byte[] getByteArray(String key);

    double getDouble(String key);

    float getFloat(String key);

    int getInt(String key);

    long getLong(String key);

    String getString(String key);
}
