/*
 * Handles cancellation of an async step by giving the registration fragment an empty result bundle
 * and finishing it with an error. It then opens the conversations screen and reconnects the
 * client.
 */
package kik.pikik2ghl.chat.fragment;

import android.os.Bundle;

import com.fenterex.async.AbstractCallback;

import kik.pikik2ghl.chat.activity.ChatActivityHelper;

final class RegistrationCompleteTask extends AbstractCallback
{
    final KikRegistrationFragment registrationFragment;
    
    RegistrationCompleteTask(KikRegistrationFragment fragment)
    {
    	   registrationFragment = fragment;
    }

    @Override
    public final void onCancel()
    {
        registrationFragment.setResultData(new Bundle());

        registrationFragment.finishWithError();
        // The conversations screen is launched with the email field's context, and the client
        // connects only after that launch.
        ChatActivityHelper.createBuilder(new KikConversationsFragment.ConversationsArgsBuilder(), registrationFragment._emailField.getContext()).start();
        registrationFragment.kikClient.connect();
    }
}
