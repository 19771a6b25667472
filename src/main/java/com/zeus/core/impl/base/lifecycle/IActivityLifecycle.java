/*
 * The internal name for the public Activity lifecycle contract; it adds no methods.
 */
package com.zeus.core.impl.base.lifecycle;

import com.zeus.core.api.base.IZeusActivityLifecycle;

public interface IActivityLifecycle extends IZeusActivityLifecycle {
}
