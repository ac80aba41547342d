/*
 * An anti-aliased Paint that keeps a reference to the software contact image view it serves.
 */
package com.fenterex.cache;

import android.graphics.Paint;

final class ContactImagePaint extends Paint
{
    final SoftwareContactImageView contactImageView;

    ContactImagePaint(SoftwareContactImageView imageView) {
        contactImageView = imageView;
        setAntiAlias(true);
    }

}
