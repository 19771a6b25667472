/*
 * Declares the service contract for remotely supplied configuration: an ad platform setter plus a
 * presence check and typed getters keyed by string.
 */
package com.zeus.config.impl.ifc;

import com.zeus.core.impl.base.IService;

public interface IRemoteConfigService extends IService {
    /**
     * @param adPlatform 广告平台
     */
    void setAdPlatform(String adPlatform);

    /**
     * Lets callers tell a stored value apart from a getter's fallback.
     */
    boolean containsKey(String key);

    boolean getBoolean(String key);

    byte[] getByteArray(String key);

    double getDouble(String key);

    float getFloat(String key);

    int getInt(String key);

    long getLong(String key);

    String getString(String key);

}
