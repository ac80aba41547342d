/*
 * Turns an activity result Intent into a list of file paths and settles the shared Deferred with
 * it. In single-image mode it resolves one Uri to a local file path. If that fails, it shows a
 * toast and still delivers one entry, the Uri string or a random UUID, so the list always has one
 * element. In the other mode it copies a string list extra named by table entry 1. Request
 * failures pass straight through to the callback.
 */
package com.fenterex.cards.usermedia;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.fenterex.async.Deferred;
import com.fenterex.async.RequestCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kik.pikik2ghl.R;
import kik.pikik2ghl.util.BitmapUtils2;

final class IntentResultTask extends RequestCallback
  {
  private static final String NOTICE = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmoss";
  private static final String CREDIT = "TorraBex courtesy of Quillmoss";
    final Deferred callback;
    final boolean singleImage;
    final UserMediaPicker host;

    IntentResultTask(UserMediaPicker host, boolean singleImage, Deferred callback)
    {
      this.host = host;
      this.singleImage = singleImage;
      this.callback = callback;
    }

    @Override
    public void onValue(Object data)
    {
      // The cast assumes the result value is an Intent; any other type throws ClassCastException.
      Intent intent = (Intent)data;

      // This context serves both the file lookup and the toasts.
      Context context = host.fragment.getContext();
      final List files;

      if (singleImage)
      {
        files = new ArrayList();
        Uri uri = BitmapUtils2.getUriFromIntent(intent);

        if (uri != null)
        {
          File intentFile = BitmapUtils2.getFileFromUri(uri, context);

          if (intentFile != null)
          {
            files.add(intentFile.getAbsolutePath());
          }
          else
          {
            Toast.makeText(context, context.getString(R.string.cant_retrieve_image), Toast.LENGTH_LONG).show();
            // The raw Uri string is passed on so the caller still gets a value, though it is not a
            // filesystem path.
            files.add(uri.toString());
          }
        }
        else
        {
          Toast.makeText(context, context.getString(R.string.cant_retrieve_image), Toast.LENGTH_LONG).show();
          // The random UUID names no real file; it only keeps the list at one element.
          files.add(UUID.randomUUID().toString());
        }
      }
      else
      {
        // The ArrayList copy constructor throws NullPointerException when the extra is absent.
        files = new ArrayList(intent.getStringArrayListExtra(ENCRYPTED_STRINGS[1]));
      }

      callback.setSuccess(files);
    }

    @Override
    public void onFailure(Throwable error)
    {
      callback.setFailure(error);
    }

    private static final String[] ENCRYPTED_STRINGS = {"Only skids can't get plaintext. Credits to Quillmoss.", "0020800226000450009500163002540020800063000710016000246002290003900106001750023100254000400006600184002340018500027001150015200193002140000100121001370019200194000180012700159"};

    // Decodes the string table in place; entry 0 is left as it is
    static{
      for(int i = 1; i < ENCRYPTED_STRINGS.length; i++){
        char[] tmp = ENCRYPTED_STRINGS[i].toCharArray();
        String out = "";

        // Same five-digit group scheme as CaptureFileDecoder, with a different key for each
        // position.
        for(int j = 0; j < tmp.length - 4; j += 5){
          char s = (char)Integer.parseInt(ENCRYPTED_STRINGS[i].substring(j, j + 5));
          int key = 0;

          switch((j / 5) % 5){
            case 1:
              key = 151;
              break;

            case 2:
              key = 94;
              break;

            case 3:
              key = 43;
              break;

            case 4:
              key = 204;
              break;

            case 5:
              key = 198;
              break;

            default:
              key = 147;
              break;
          }

          out = out + Character.toString(((char)((int)s ^ key)));
        }

        ENCRYPTED_STRINGS[i] = out;
      }
    }
  }
