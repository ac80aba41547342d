/*
 * GalleryWidget.Cancellable callback that stores an item index and label together with the
 * GalleryItemClickListener that created it. When cancelled, it logs the item through
 * GalleryWidget.logItemSelected, using that listener's gallery field and false as the flag.
 */
package kik.pikik2ghl.widget;

final class GalleryActionListener implements kik.pikik2ghl.widget.GalleryWidget.Cancellable {

	private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
	final GalleryItemClickListener gallery;
	/**
	 * Captured at construction, so a cancel logs the index and label this listener was created
	 * with.
	 */
	final int index;
	final String label;
	
	GalleryActionListener(GalleryItemClickListener galleryitemclicklistener, int i, String s) {
		super();
		this.gallery = galleryitemclicklistener;
		this.index = i;
		this.label = s;
	}

	@Override
	public final void cancel() {
		// Passes false where a selection would pass its own flag; the index and label are
		// unchanged from construction.
		GalleryWidget.logItemSelected(gallery.gallery, false, index, label);
	}

}
