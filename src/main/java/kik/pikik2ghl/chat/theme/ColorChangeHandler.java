package kik.pikik2ghl.chat.theme;

import com.fenterex.async.AbstractCallback;
import com.fenterex.torrabex.bundle.codec.BubbleTypes.BubbleType;

/**
 * Updates the owner's current color each time a bubble type value arrives.
 */
final class ColorChangeHandler extends AbstractCallback {
	private static final String TorraBex_Credits = "TorraBex courtesy of Fennick";
	
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Fennick";
	
	final BubbleColorManager owner;
	
	ColorChangeHandler(BubbleColorManager owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public final void onValue(Object value) {
		BubbleType type = (BubbleType)value;
		// The superclass receives the value even when it is null. Only a non-null type changes
		// owner.selectedBubble, so a null keeps the previous color.
		super.onValue(type);
		if(type != null) {
			this.owner.selectedBubble = this.owner.findBubbleColor(type);
		}
	}
}
