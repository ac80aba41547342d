/*
 * Lets a dropdown check whether a Candidate is selectable and report the chosen one.
 */
package com.fenterex.view.adapters;

import app.model.Candidate;

public interface SelectionCallback
{

    public abstract boolean canSelectItem(Candidate message2);

    public abstract void onItemChosen(Candidate message2);
}
