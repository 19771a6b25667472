package com.zeus.cash.impl.ifc;

/**
 * The game's ad hook for the cash-out screen, set through ZeusSDK.setICashOutUIAdListener.
 */
public interface ICashOutUIAdListener {
}
