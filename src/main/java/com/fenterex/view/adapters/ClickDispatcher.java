package com.fenterex.view.adapters;

import android.view.View;

final class ClickDispatcher
    implements android.view.View.OnClickListener
{

    private static final String[] STRINGS;
    final ReceiptClickListener owner;

    static
    {
        STRINGS = new String[] {
            "Only skids can't get plaintext. Credits to Marlow.",
            "002550008100218001650024100210000740014800132002280020800081002130018100180002550009500218001780024100208000820020900181"
        };
        // Every entry after the first is a run of five-digit codes, each XORed with a key chosen by its position
        for (int i = 1; i < STRINGS.length; i++)
        {
            String encoded = STRINGS[i];
            String decoded = "";
            // Reads whole five-digit decimal chunks and drops any trailing shorter remainder. The
            // key cycles with the chunk index mod 5, so the chunk at pos 15 (index 3) uses 209,
            // and index 5 wraps back to 188.
            for (int pos = 0; pos < encoded.length() - 4; pos += 5)
            {
                char c = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                switch (pos / 5 % 5)
                {
                    case 1:
                        key = 62;
                        break;
                    case 2:
                        key = 180;
                        break;
                    case 3:
                        key = 209;
                        break;
                    case 4:
                        key = 148;
                        break;
                    case 5:
                        key = 185;
                        break;
                    default:
                        key = 188;
                        break;
                }
                decoded = decoded + Character.toString((char) (key ^ c));
            }
            STRINGS[i] = decoded;
        }
    }

    @Override
    public final void onClick(View view)
    {
        // The event is sent before the null check, so it fires even when there is no item and
        // nothing is loaded again.
        owner.activity.item.event(STRINGS[1]).send();
        if (owner.conversation != null)
            owner.activity.loadImage(owner.conversation, owner.message, owner.item, owner.imageView.receiptIcon, owner.progressWidget, owner.state.getSender());
    }

    ClickDispatcher(ReceiptClickListener receiptclicklistener)
    {
        owner = receiptclicklistener;
    }
}
