package com.app.files.watch.util;

import android.content.Context;

/**
 * A part that holds a context; a PreferenceStore opened for it is named after its class.
 */
public abstract class ContextProvider {
    public abstract Context getContext();
}
