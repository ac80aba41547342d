/*
 * Base for Volley requests whose subclasses turn a network response into a result through decode;
 * parseNetworkResponse wraps that call so that running out of memory while decoding becomes a
 * ParseError response.
 */
package com.fenterex.cache;

import android.graphics.Bitmap;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;

public abstract class BitmapRequest extends ProcessedImageRequest {
   protected abstract Response decode(NetworkResponse response);

   @Override
   protected final Response parseNetworkResponse(NetworkResponse response) {
      try {
         return this.decode(response);
      } catch (OutOfMemoryError ex) {
         final ParseError e = new ParseError(ex);
         return Response.error(e);
      }
   }

   public BitmapRequest(Object owner, String url, Response.Listener stateHandler, Bitmap.Config bitmapConfig, Response.ErrorListener callback) {
      super(owner, url, stateHandler, 0, 0, bitmapConfig, callback);
   }

   @Override
   public final boolean isAccessAllowed() {
      return false;
   }
}
