/*
 * Service contract for boolean switches, with a presence check for each key.
 */
package com.zeus.config.impl.ifc;

import com.zeus.core.impl.base.IService;

public interface ISwitchConfigService extends IService {

    /**
     * 是否已经设置过该key的值
     */
    boolean containsKey(String key);

    boolean getBoolean(String key);

}
