/*
 * The game's one channel for HDSDK's account and payment events.
 */
package com.hd.gamesdk.common.utils_base.interfaces;

/**
 * Receives every account event as JSON with callback_code and state_code.
 */
public interface AccountCallBackLister {
    void onAccountEventCallBack(String msg);
}
