/*
 * Shows an icon for a chat message item. Items whose URL matches one of four entries from the
 * string table get the fixed gallery or camera drawable. Any other item gets a bitmap keyed by the
 * text of its Label attachment, looked up first in the BitmapUtils2 cache and then in the app data
 * store. An optional mask drawable from the layout attributes is painted over the image on each
 * draw. The static initializer rewrites the string table at class load, before applyIconFor reads
 * entries 1 to 5.
 */
package kik.pikik2ghl.widget;

import kik.app.model.chat.ChatMessageItem;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import kik.pikik2ghl.R;
import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.ResourceIds;
import kik.pikik2ghl.util.BitmapUtils2;
import app.model.ByteHolder;
import app.model.Label;
public class IconImageView
  extends ImageView
{
  private static final String[] ENCODED_STRINGS = { "Only skids can't get plaintext. Credits to Quillfern.", "00213000630006900171000070022300059000060022400020001940012600079002280000000218000530009000252", "00213000630006900171000070022300059000060022400020001940012600094002360000800211000630000500226000130021800060000770024700021", "002130006300069001710000700223000590000600224000200019400126000750022800001002110003400073", "002130006300069001710000700223000590000600224000200019400126000940023600008002110006300005002300001300219000530009000228", "00223000510007100235" };
  private Drawable iconDrawable;

  // Decodes entries 1.. in place: each five-digit group is a char code XORed with a key picked by its position.
  static
  {
    // Starting at 1 leaves entry 0 untouched; only entries 1 to 5 are looked up later.
    int i = 1;
    while (i < ENCODED_STRINGS.length)
    {
      String str1 = ENCODED_STRINGS[i];
      String str2 = "";
      // The bound length minus 4 reads only complete five-digit groups, so a 20-character entry
      // gives groups at j = 0, 5, 10 and 15 and yields four characters. A shorter trailing group
      // is dropped.
      for (int j = 0; j < -4 + str1.length(); j += 5)
      {
        // A group that is not all digits makes parseInt throw, which fails class initialization.
        char c = (char)Integer.parseInt(str1.substring(j, 5 + j));
        int n;
        // The group index taken modulo 5 picks the key, so groups 0, 5, 10 use the default key and
        // group 1 uses 80.
        switch (j / 5 % 5)
        {
        case 1:
          n = 80;
          break;
        case 2:
          n = 40;
          break;
        case 3:
          n = 133;
          break;
        case 4:
          n = 108;
          break;
        case 5:
          n = 74;
          break;
        default:
          n = 182;
          break;
        }
        str2 = str2 + Character.toString((char)(c ^ n));
      }
      ENCODED_STRINGS[i] = str2;
      i++;
    }
  }

  public IconImageView(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }

  public IconImageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    // Reads the first attribute of maskAttrs as the overlay drawable; it is null when the layout
    // omits it, which onDraw checks. The TypedArray is recycled at once because only this value is
    // needed.
    TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, ResourceIds.Styleable.maskAttrs);
    this.iconDrawable = localTypedArray.getDrawable(0);
    localTypedArray.recycle();
  }

  /**
   * Returns true when an icon was set: a gallery or camera resource, or a Label attachment with
   * non-null text, even if no bitmap is found for that text. A null item or one without a Label
   * clears the image and returns false.
   */
  public final boolean applyIconFor(ChatMessageItem paramChatMessageItem)
  {
    boolean bool1 = false;
    if (paramChatMessageItem == null) {
      loadImage(null);
    } else if ((paramChatMessageItem != null) && ((ENCODED_STRINGS[1].equals(paramChatMessageItem.getUrl())) || (ENCODED_STRINGS[2].equals(paramChatMessageItem.getUrl())))) {
      setImageResource(R.drawable.app_icon_gallery);
      bool1 = true;
    } else if ((paramChatMessageItem != null) && ((ENCODED_STRINGS[3].equals(paramChatMessageItem.getUrl())) || (ENCODED_STRINGS[4].equals(paramChatMessageItem.getUrl())))) {
      setImageResource(R.drawable.app_icon_camera);
      bool1 = true;
    } else {
      // Any missing attachment or one that is not a Label falls through to clearing the image.
      ByteHolder localByteHolder = paramChatMessageItem.getAttachment(ENCODED_STRINGS[5]);
      if ((localByteHolder != null) && ((localByteHolder instanceof Label)))
      {
        Label localLabel = (Label)localByteHolder;
        loadImage(localLabel.getText());
        bool1 = localLabel.getText() != null;
      }
      else
      {
        loadImage(null);
      }
    }
    return bool1;
  }

  /**
   * A null key clears the image. A cache hit is shown at once. A miss reads the data store and
   * caches the result, so the next call for the same key hits the cache. When neither has it, the
   * previous image stays.
   */
  public final void loadImage(String paramString)
  {
    if (paramString == null)
    {
      setImageBitmap(null);
    }
    else
    {
      int i = 0;
      Bitmap localBitmap1 = BitmapUtils2.getCachedBitmap(paramString);
      if (localBitmap1 != null)
      {
        setImageBitmap(localBitmap1);
        i = 1;
      }
      if (i == 0)
      {
        Bitmap localBitmap2 = (Bitmap)AppContext.getApp().getDataStore().readValue(paramString, false);
        if (localBitmap2 != null)
        {
          BitmapUtils2.cacheBitmap(localBitmap2, paramString);
          setImageBitmap(localBitmap2);
        }
      }
    }
  }

  @Override
  protected void onDraw(Canvas paramCanvas)
  {
    super.onDraw(paramCanvas);
    if (this.iconDrawable != null)
    {
      // Bounds are reset on every draw to the measured size, so the overlay follows size changes.
      this.iconDrawable.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
      this.iconDrawable.draw(paramCanvas);
    }
  }
}
