/*
 * The three possible outcomes of an exit request; HDSDK.exit always picks onNotExitDialog.
 */
package com.hd.gamesdk.common.utils_base.interfaces;

public interface ExitCallBackLister {
    void onExitDialogSuccess();

    void onExitDialogCancel();

    /**
     * The SDK shows no exit dialog, so the game shows its own.
     */
    void onNotExitDialog();
}
