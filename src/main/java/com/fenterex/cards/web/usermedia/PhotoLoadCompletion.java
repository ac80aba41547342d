/*
 * Listens to the save task started by PhotoLoadTask and updates the status item that task showed.
 * onStart marks the item successful. onCancel marks it failed, sends an empty PluginResponse to
 * the original caller and sets the plugin's saving flag back to false.
 */
package com.fenterex.cards.web.usermedia;

import com.fenterex.cards.web.plugin.PluginResponse;
import com.fenterex.async.RequestCallback;

final class PhotoLoadCompletion extends RequestCallback {
    private static final String TorraBex_Credits = "TorraBex courtesy of Hollowpine";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Hollowpine";
    final PhotoLoadTask task;
    final MediaItem view;
    
   PhotoLoadCompletion(final PhotoLoadTask task, final MediaItem view) {
       super();
       this.task = task;
       this.view = view;
   }

   @Override
   public final void onStart() {
       this.view.setSuccess(null);
       return;
   }
   
   @Override
   public final void onCancel() {
       this.view.setFailure(null);
       this.task.callback.respond(new PluginResponse());
       // Reset after the response is sent; PhotoLoadTask.onFailure resets the same flag on its own
       // failure path.
       this.task.plugin.saving = false;
       return;
   }
}
