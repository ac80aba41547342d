/*
 * Retries a stored request when a view is clicked. It puts the request back on the shared queue
 * returned by WakeLockQueue.requireInstance, then refreshes the progress widget. The request,
 * widget and adapter are fixed at construction, so every click re-enqueues the same handler object
 * rather than a new one.
 */
package com.fenterex.view.adapters;

import android.view.View;

import kik.pikik2ghl.net.torrabex.AbstractResponseHandler;
import kik.pikik2ghl.net.torrabex.WakeLockQueue;
import kik.pikik2ghl.widget.ProgressWidget;

/**
 * @section Class Description
 * When clicked, this View.OnClickListener enqueues the stored request again and
 * refreshes the progress widget.
 */
final class RequestClickListener implements View.OnClickListener {

	final MessageBubbleAdapter action;
	final ProgressWidget progress;
	final AbstractResponseHandler request;
	
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";

	RequestClickListener(MessageBubbleAdapter action, AbstractResponseHandler request, ProgressWidget progress) {
		this.action = action;
		this.request = request;
		this.progress = progress;
	}

	@Override
	public final void onClick(View v) {
		// The same handler instance goes in on each click; whether repeated clicks add it more
		// than once depends on the queue.
		WakeLockQueue.requireInstance().enqueue(request);
		progress.refresh();
	}
}
