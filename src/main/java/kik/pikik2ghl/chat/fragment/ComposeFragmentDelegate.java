/*
 * Callback that finishes KikComposeFragment with an empty result when the operation it watches is
 * cancelled.
 */
package kik.pikik2ghl.chat.fragment;

import android.os.Bundle;

import com.fenterex.async.AbstractCallback;

final class ComposeFragmentDelegate extends AbstractCallback
{

    ComposeFragmentDelegate(KikComposeFragment composeFragment)
    {
        this.composeFragment = composeFragment;
    }

    @Override
    public final void onCancel()
    {
        // Base cancel handling runs first. The fragment then gets an empty Bundle through
        // setResultData and is finished.
        super.onCancel();
        // The Bundle is empty rather than null, so the result carries no extras but is still
        // present.
        composeFragment.setResultData(new Bundle());
        composeFragment.finishWithResult();
    }

    /**
     * The fragment is final, so the callback always finishes the same fragment it was built with.
     */
    final KikComposeFragment composeFragment;
    
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something." +
    		" Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and " + 
    		"DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning " +
    		"material for almost any topic imaginable including Java, smali, Android, programming, and reverse " + 
    		"engineering? TorraBex written by Quillfox";
}
