/*
 * On cancel, starts a preview thread on the owner's gallery widget again for the same path, item
 * id and position, passing true.
 */
package kik.pikik2ghl.widget;

final class ImageLoadCallback implements GalleryWidget.Cancellable {
	final BundleResultHandler owner;
	final String mediaPath;

	ImageLoadCallback(BundleResultHandler handler, String path){
		this.owner=handler;
		this.mediaPath=path;
	}

	@Override
	public final void cancel(){
		
		GalleryWidget.startPreviewThread(this.owner.listener.galleryWidget, this.mediaPath, this.owner.itemId, true, this.owner.position);
	}
}
