package com.zeus.ads.api.nativead;

import com.zeus.ads.api.plugin.IAdListener;

/**
 * 原生广告监听接口，具体广告业务需继承这个接口
 */
public interface INativeAdListener extends IAdListener {
}
