/*
 * Turns a vertical swipe over the chat fragment's media area into a switch between chat modes. A
 * down event stores the start height in startY, and the matching up event compares the lift height
 * against it. A swipe up opens the media tray in MEDIA mode, and a swipe down logs an event, shows
 * the media bar and returns to TEXT mode. Both swipes act only while the setting read through
 * mediaKey equals the first decoded string. The static block fills that string table when the
 * class loads, before any touch can arrive.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.MotionEvent;

import kik.pikik2ghl.callbacks.TouchListener;

final class MediaItemTouchListener implements TouchListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmoss";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmoss";
    final KikChatFragment fragment;
    float startY;
    /**
     * Entries from index 1 start as runs of five-digit decimal codes, and the static block
     * replaces them in place; the listener reads indexes 1 to 4.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    static {
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{
                "Only skids can't get plaintext. Credits to Quillmoss.",
                "000350024900003002430022300001",
                "0004500241000000025500192000090022600011002420014100052002340001500239",
                "000410023500078002180020400014002520002900245002040001600253", "000520024900012"};
        // Each entry after the first is a run of 5-digit char codes, XOR-ed with a key that rotates every character
        for(int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++){
            String temp=TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i]="";
            // The bound of length minus 4 keeps substring in range and drops a trailing group
            // shorter than five digits, so a 30-digit entry yields six characters.
            for(int j=0;j<temp.length()-4;j+=5) {
                String temp2 = temp.substring(j, j + 5);
                char toDecrypt=(char)Integer.parseInt(temp2);
                // Character position modulo 5 picks the key, so the sixth character reuses the
                // first key.
                switch((j/5)%5+1){
                    case 1:
                        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i]+=Character.toString((char)(96^toDecrypt));
                        break;
                    case 2:
                        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i]+=Character.toString((char)(152^toDecrypt));
                        break;
                    case 3:
                        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i]+=Character.toString((char)(110^toDecrypt));
                        break;
                    case 4:
                        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i]+=Character.toString((char)(150^toDecrypt));
                        break;
                    case 5:
                        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i]+=Character.toString((char)(173^toDecrypt));
                        break;
                    case 6:
                        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i]+=Character.toString((char)(141^toDecrypt));
                        break;
                }
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionevent) {
        boolean flag = true;
        boolean flag1 = false;
        if(motionevent.getAction() == 0)
            startY = motionevent.getY();
        if(motionevent.getAction() == 1 && !fragment.isKeyboardShown() && !fragment.swipeDisabled && !fragment.touchLocked) {
            // Screen y grows downward, so an upward swipe ends more than 25 pixels above startY;
            // with startY 300, a lift at 260 counts, while a lift at 290 falls through to the else
            // and returns false.
            if(motionevent.getY() < startY - 25F && TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1].equals(fragment.settingsStore.getValue(fragment.mediaKey))) {
                fragment.openMediaTray(flag, flag);
                fragment.setChatMode(KikChatFragment.ChatMode.MEDIA);
            } else
            if(motionevent.getY() > startY + 25F && TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1].equals(fragment.settingsStore.getValue(fragment.mediaKey))) {
                fragment.eventTracker.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], fragment.isKeyboardShown()).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], fragment.settingsStore.getValue(fragment.mediaKey)).send();
                fragment._mediaItemArea.setVisibility(0);
                fragment.showMediaBar(true);
                fragment.setChatMode(KikChatFragment.ChatMode.TEXT);
            } else {
                flag = false;
            }
            // The result is true only when one of the two swipes was handled.
            flag1 = flag;
            // After a lift, startY is reset to the media area height in MEDIA mode and to zero
            // otherwise, until the next down event overwrites it.
            if(fragment.chatMode == KikChatFragment.ChatMode.MEDIA)
                startY = fragment._mediaItemArea.getHeight();
            else
                startY = 0.0F;
        }
        // A touch lock consumes every event, even one that was not a swipe.
        if(fragment.touchLocked)
            flag1 = true;
        return flag1;
    }



    MediaItemTouchListener(KikChatFragment kikchatfragment) {
        fragment = kikchatfragment;
        startY = 0.0F;
    }
}
