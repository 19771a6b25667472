/*
 * Banner-specific listener type that adds no members of its own to IAdListener.
 */
package com.zeus.ads.api.banner;

import com.zeus.ads.api.plugin.IAdListener;

public interface IBannerAdListener extends IAdListener {

}
