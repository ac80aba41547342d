package com.fenterex.cards.browser;

/**
 * Runs the device check once, 500 ms after the view is constructed.
 */
final class InitialCheckTask implements Runnable {
    final SamsungCanvasWitchcraft view;

    @Override
    public final void run() {
        view.checkAndLoadPage();
    }

    InitialCheckTask(SamsungCanvasWitchcraft view) {
        this.view = view;
    }
}
