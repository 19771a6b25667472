package com.zeus.ads.impl.api.activity;

import com.zeus.core.impl.base.activity.BaseTranslucentActivity;

/**
 * 透明主题的Activity
 */
public class ZeusAdsTranslucentActivity extends BaseTranslucentActivity {

}
