/*
 * Callback for an avatar load request that keeps the adapter, response handler, image view,
 * progress widget, cache and cache key together. On failure, and only when a response handler was
 * given, it posts a VideoUploadErrorHandler built from itself to the adapter's handler.
 */
package com.fenterex.view.adapters;

import android.widget.ImageView;

import com.fenterex.async.RequestCallback;

import kik.pikik2ghl.net.torrabex.AbstractResponseHandler;
import kik.pikik2ghl.widget.ProgressWidget;
import app.model.EntryCache;

final class AvatarLoadCallback extends RequestCallback {
	final FullBleedContentAdapter activity;
	final AbstractResponseHandler callback;
	final EntryCache dataSource;
	final String cacheKey;
	final ImageView avatarView;
	final ProgressWidget progressWidget;

	AvatarLoadCallback(FullBleedContentAdapter activity,
			AbstractResponseHandler callback, ImageView avatarView,
			ProgressWidget progressWidget, EntryCache dataSource,
			String cacheKey) {
		this.activity = activity;
		this.callback = callback;
		this.avatarView = avatarView;
		this.progressWidget = progressWidget;
		this.dataSource = dataSource;
		this.cacheKey = cacheKey;
	}

	@Override
	public final void onError(Throwable paramThrowable) {
		if (this.callback != null) {
			this.activity.handler.post(new VideoUploadErrorHandler(this));
		}
	}
}
