package com.zeus.user.api.entity;

/**
 * Role information that submitPlayerInfo hands to the channel's user service as it is.
 */
public class ExtraPlayerInfo {
}
