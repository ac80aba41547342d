package kik.pikik2ghl.app.cache;

import kik.app.model.chat.ChatMessageItem;

import android.graphics.Bitmap;

import com.fenterex.async.AbstractCallback;

import app.model.Label;
/**
 * Puts the downloaded footer image into the card as PNG, or the default icon when there is none,
 * and then completes the card's load.
 */
final class FooterImageListener extends AbstractCallback {
	final CardImageHelper.ImageLoadTask task;
	final ChatMessageItem card;

	FooterImageListener(CardImageHelper.ImageLoadTask task, ChatMessageItem card) {
		this.task = task;
		this.card = card;
	}

	@Override
	public final void onValue(Object bitmap) {
		byte[] bytes = CardImageHelper.toPngBytes((Bitmap) bitmap);
		if (bytes != null) {
			card.putObject(CardImageHelper.ImageLoadTask.STRINGS[3], new Label(bytes));
		} else {
			task.loadDefaultIcon(card);
		}
		task.complete(card);
	}

	@Override
	public final void onError(Throwable error) {
		task.loadDefaultIcon(card);
		task.complete(card);
	}
}
