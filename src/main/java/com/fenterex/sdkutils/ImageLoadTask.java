/*
 * Receives the result of a bitmap request for a LazyLoadingImage and acts only if that request is
 * still the image's pending one, compared by Deferred identity, so responses to superseded
 * requests are ignored. A value is passed through the ValueTransform and its bitmap stored on the
 * image, and a cancel pushes the stored bitmap into the image's drawable. Message strings for the
 * argument checks are decoded once in the static initializer.
 */
package com.fenterex.sdkutils;

import com.fenterex.cache.Pair2;

import com.fenterex.cache.BitmapHolder;
import com.fenterex.sdkutils.notice.ValueTransform;
import com.fenterex.async.RequestCallback;
import com.fenterex.async.Deferred;

import kik.pikik2ghl.util.BitmapUtils;

final class ImageLoadTask extends RequestCallback<Pair2<BitmapHolder, Object>> {
    final LazyLoadingImage image;
    final Deferred<Pair2<BitmapHolder, Object>> listener;
    final ValueTransform<BitmapHolder, BitmapHolder> callback;
    final boolean cancelled;

    ImageLoadTask(LazyLoadingImage image,
                  Deferred<Pair2<BitmapHolder, Object>> listener,
                  ValueTransform<BitmapHolder, BitmapHolder> callback)
    {
        this.image = image;
        this.listener = listener;
        this.callback = callback;
        cancelled = false;
    }

    @Override
    public final void onFailure(Throwable what) {
        // A failure for an outdated request leaves the image untouched; only the current request
        // clears the stored bitmap.
        if (image.pendingRequest == this.listener) {
            image.bitmap = null;
        }
    }

    @Override
    public final void onCancel() {
        // Order matters: the stored bitmap is pushed to the image first, then loadedDrawable.blur
        // gets the placeholder and that bitmap, and only then is the drawable applied, so it shows
        // the latest bitmap.
        if (image.pendingRequest == listener){
            image.updateBitmap(image.bitmap);
            image.loadedDrawable.blur(image.placeholderBitmap, image.bitmap);
            image.applyDrawable(image.loadedDrawable);
        }
    }

    @Override
    public final void onValue(Pair2<BitmapHolder, Object> value) {
        if (image.pendingRequest == listener) {
            // A null value, a null transform, or a null transform result each throw
            // IllegalArgumentException with a decoded message from entries 1, 2 and 3.
            if (value == null)
                throw new IllegalArgumentException(TorraBex_Encrypted_Strings[1]);

            if (callback == null)
                throw new IllegalArgumentException(TorraBex_Encrypted_Strings[2]);

            // Only the first element of the pair is used; the second is ignored.
            BitmapHolder handle = value.getFirst();
            handle = callback.transform(handle);

            if (handle == null)
                throw new IllegalArgumentException(TorraBex_Encrypted_Strings[3]);

            image.bitmap = handle.getBitmap();

            if (cancelled) {
                image.bitmap = BitmapUtils.blur(image.bitmap);
            }
        }
    }

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvel";
    private static final String[] TorraBex_Encrypted_Strings;

    static {
        TorraBex_Encrypted_Strings = new String[]{
                "Only skids can't get plaintext. Credits to Corvel.",
                "000560008100022002520018500113000780001800232001690006100072000870024500169000610008000086",
                "0005600082000170024700189000370008900005001870017800036000800002700186",
                "0005600082000170024700189000370008900019001870017800036000800002700186",
        };
        // Decode each entry after the first: five-digit groups XORed with a rotating key
        for(int i=1;i<TorraBex_Encrypted_Strings.length;++i){
            String temp = TorraBex_Encrypted_Strings[i];
            String temp_encoded ="";
            // Stepping by five while j < length - 4 reads whole five-digit groups only, dropping
            // any trailing partial group; for example a length of 90 yields 18 groups, j from 0 to
            // 85.
            for(int j=0;j<temp.length()-4;j+=5){
                int charint=Integer.parseInt(temp.substring(j, j+5));
                char encoded = (char)charint;

                // The group index modulo 5 selects the XOR key, so groups 0, 5, 10 and so on take
                // the default key and the rest take the listed cases.
                switch (j/5 % 5){
                    case 1:
                        encoded^=60;
                        break;
                    case 2:
                        encoded^=119;
                        break;
                    case 3:
                        encoded^=155;
                        break;
                    case 4:
                        encoded^=220;
                        break;
                    case 5:
                        encoded^=186;
                        break;
                    default:
                        encoded^=81;
                }
                temp_encoded = temp_encoded + Character.toString(encoded);
            }
            // The entry is replaced in place, so each one is decoded once, when the class
            // initializes, before any onValue call can read it.
            TorraBex_Encrypted_Strings[i] = temp_encoded;
        }
    }


    private static final String TorraBex_Credits = "TorraBex courtesy of Corvel";
}
