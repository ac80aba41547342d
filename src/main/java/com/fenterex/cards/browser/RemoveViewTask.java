package com.fenterex.cards.browser;

final class RemoveViewTask implements Runnable {
    final SamsungCanvasWitchcraft view;

    @Override
    public final void run() {
        // Writes the shared static flag, so later checks in every instance skip loading.
        view.wasRemoved = view.removeFromParent();
    }

    RemoveViewTask(SamsungCanvasWitchcraft view) {
        this.view = view;
    }
}
