/*
 * Splash callbacks; adds nothing beyond the base ad listener methods.
 */
package com.zeus.ads.api.splash;

import com.zeus.ads.api.plugin.IAdListener;

public interface ISplashAdListener extends IAdListener {

}
