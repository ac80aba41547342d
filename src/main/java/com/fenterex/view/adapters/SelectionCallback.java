package com.fenterex.view.adapters;

import app.model.Message2;

/**
 * Decides whether a message may be selected, and receives the chosen one.
 */
public interface SelectionCallback
{

    public abstract boolean canSelectItem(Message2 message2);

    public abstract void onItemChosen(Message2 message2);
}
