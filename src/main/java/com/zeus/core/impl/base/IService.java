/*
 * Start and stop contract for SDK services; ServerConfigService loads and fetches in init and
 * clears its values in destroy.
 */
package com.zeus.core.impl.base;

import android.content.Context;

public interface IService {

    void init(Context context);

    void destroy();
}
