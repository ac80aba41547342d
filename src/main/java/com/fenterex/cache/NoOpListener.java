/*
 * Volley response listener that ignores every response it receives.
 */
package com.fenterex.cache;

import com.android.volley.Response;

final class NoOpListener implements Response.Listener {
   @Override
   public final void onResponse(Object response) {
   }
}
