package kik.pikik2ghl.chat.fragment;

import kik.pikik2ghl.chat.KikApplication;
import kik.app.model.Entry;

import com.fenterex.android.MetricsStore;
import com.fenterex.async.AbstractCallback;

import java.util.Iterator;
import java.util.List;

import kik.pikik2ghl.R;
import kik.pikik2ghl.util.ProfilePhotoFiles;
import kik.pikik2ghl.util.UserNames;
import kik.pikik2ghl.callbacks.BitmapRenderer;
import app.model.Contact;
import app.error.PayloadException;

/**
 * Callback for a group-creation request: onValue records metrics and opens or uploads the new
 * conversation, onFailure shows a dialog for the error code and logs a failure event.
 */
final class GroupCreationCallback extends AbstractCallback {
   private static final String TorraBex_Credits = "TorraBex courtesy of Fernwick";
   private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Fernwick";
   private static final String[] TorraBex_Encrypted_Strings = new String[]{
      "Only skids can't get plaintext. Credits to Fernwick.",
      "00208001780022300061001490018300131001940004500132002270016500212",
      "0021700161002210004500197002190016500222000470014500255",
      "00195001610021500104001690024200174002150006000141",
      "0022300161001950010400181002540016300196000610015100242",
      "001990016100194000600014000244001690019200041001390022700179001440001100138002260017400196",
      "0021600180002160004500151",
      "00217001650019600063001380022900171",
      "00208001780022300061001490018300131001940004500132002270016500144000140013200254001720021300044",
      "001970016500209000590013800249",
      "001970016500195000600015100254001630019600045001290018300142002090003700128",
      "002220017400198000410013700254001640014400006001320025000165"
   };

   // Decodes every entry after the first in place: five-digit groups, each XORed with a position-dependent key
   static {
      // Index 0 is left as is; only later entries are converted, once, at class load, before any
      // method reads them.
      for(int i = 1; i < TorraBex_Encrypted_Strings.length; i++) {
         String encoded = TorraBex_Encrypted_Strings[i];
         String decoded = "";
         // Reads five-digit groups; a trailing group shorter than five digits is ignored. Any
         // non-digit text makes parseInt throw and class loading fail.
         for(int pos = 0; pos < encoded.length() - 4; pos += 5) {
            char c = (char)Integer.parseInt(encoded.substring(pos, pos + 5));
            int key;
            // The key cycles with the group index mod 5, e.g. the seventh group (index 6) gives 6
            // % 5 = 1, key 192; index 0 or 5 gives 151.
            switch(pos / 5 % 5) {
            case 1:
               key = 192;
               break;
            case 2:
               key = 176;
               break;
            case 3:
               key = 72;
               break;
            case 4:
               key = 229;
               break;
            case 5:
               key = 103;
               break;
            default:
               key = 151;
               break;
            }
            decoded = decoded + Character.toString((char)(key ^ c));
         }
         TorraBex_Encrypted_Strings[i] = decoded;
      }
   }

   final String groupId;
   final KikStartGroupFragment fragment;
   final String groupName;
   final KikStartGroupFragment listener;
   final List participants;

   @Override
   public final void onFailure(Throwable error) {
      this.fragment.showDefaultDialog();
      int code;
      Object payload;
      // Errors that are not PayloadException become code 100 with no payload, which reaches the
      // default branch.
      if(error instanceof PayloadException) {
         PayloadException payloadException = (PayloadException)error;
         code = payloadException.getCode();
         payload = payloadException.getPayload();
      } else {
         code = 100;
         payload = null;
      }

      String reason;
      switch(code) {
      case 104:
         // For 104 the payload text itself is both the shown message and the logged reason.
         reason = (String)payload;
         this.fragment.showMessageDialog(UserNames.randomCutesyExclamation(), (String)payload);
         break;
      case 201:
         // The payload is used as a group-store key; a missing name falls back to a placeholder
         // string.
         String name = this.fragment.groupStore.makeRecord((String)payload, true).getName();
         if(name == null) {
            name = KikApplication.getStringRes(R.string.retrieving_);
         }

         this.fragment.showMessageDialog(KikApplication.getStringRes(R.string.title_oops), KikApplication.getFormattedString(R.string.participant_needs_upgrade_message, new Object[]{name}));
         reason = TorraBex_Encrypted_Strings[6];
         break;
      case 202:
         this.fragment.showMessageDialog(UserNames.randomCutesyExclamation(), KikApplication.getStringRes(R.string.adding_to_convo_fail_message));
         reason = TorraBex_Encrypted_Strings[6];
         break;
      case 401:
         reason = TorraBex_Encrypted_Strings[11];
         this.fragment.showMessageDialog(KikApplication.getStringRes(R.string.title_invalid_group_name), KikApplication.getStringRes(R.string.body_invalid_group_name));
         break;
      case 403:
         reason = TorraBex_Encrypted_Strings[10];
         this.fragment.showMessageDialog(KikApplication.getStringRes(R.string.title_invalid_group_name), KikApplication.getStringRes(R.string.group_name_restricted_error));
         break;
      case 404:
         this.fragment.showHashtagExistsDialog(this.groupId);
         reason = TorraBex_Encrypted_Strings[6];
         break;
      case 406:
         // A 406 without a payload is handled like an unknown code.
         if(payload != null) {
            String rosterStatus = UserNames.joinAllNames((List)payload, this.fragment.groupStore);
            this.fragment.showMessageDialog(KikApplication.getStringRes(R.string.title_error), KikApplication.getFormattedString(R.string.group_error_bad_roster_status, new Object[]{this.groupId, rosterStatus}));
            reason = TorraBex_Encrypted_Strings[6];
            break;
         }

         this.fragment.showMessageResource(code);
         reason = TorraBex_Encrypted_Strings[6];
         break;
      default:
         this.fragment.showMessageResource(code);
         reason = TorraBex_Encrypted_Strings[6];
         break;
      }

      // No case handles 101, so the default branch has already reported it; only the logged reason
      // changes.
      if(code == 101) {
         reason = TorraBex_Encrypted_Strings[7];
      }

      // Exactly one failure event is sent per call, whichever branch ran.
      this.fragment.eventTracker.event(TorraBex_Encrypted_Strings[8]).put(TorraBex_Encrypted_Strings[9], reason).send();
   }

   @Override
   public final void onValue(Object result) {
      // Any result that is not a Entry throws ClassCastException here, before any state
      // changes.
      Entry conversation = (Entry)result;
      this.fragment.conversationId = conversation;
      MetricsStore.MetricEvent event = this.fragment.eventTracker.event(TorraBex_Encrypted_Strings[1]);
      long nameLength;
      if(this.groupName == null) {
         nameLength = 0L;
      } else {
         nameLength = this.groupName.length();
      }

      event = event.put(TorraBex_Encrypted_Strings[2], nameLength);
      long idLength;
      if(this.groupId == null) {
         idLength = 0L;
      } else {
         // One character is not counted, e.g. an id of length 4 logs 3; a null id logs 0.
         idLength = this.groupId.length() - 1;
      }

      // The count adds one to the member list size, e.g. 3 members log 4.
      event.put(TorraBex_Encrypted_Strings[3], idLength).put(TorraBex_Encrypted_Strings[4], this.fragment.hasCustomPhoto).put(TorraBex_Encrypted_Strings[5], (long)(this.fragment.members.size() + 1)).send();
      Iterator iterator = this.participants.iterator();

      while(iterator.hasNext()) {
         Contact contact = (Contact)iterator.next();
         // Highlighted contacts are not added as participants.
         if(!contact.isHighlighted()) {
            this.fragment.groupStore.addParticipant(contact.getJid());
         }
      }

      this.fragment.showDefaultDialog();
      // When the photo is uploaded, the listener receives the result and openChat is not called
      // here.
      if(ProfilePhotoFiles.isPhotoLoadable()) {
         ProfilePhotoFiles.UploadPhotoTask task = new ProfilePhotoFiles.UploadPhotoTask(conversation.getJidString(), (byte)0);
         BitmapRenderer[] renderers = new BitmapRenderer[1];
         renderers[0] = this.listener;
         task.executeCompat(renderers);
      } else {
         this.fragment.openChat(conversation);
      }

   }

   GroupCreationCallback(KikStartGroupFragment fragment, String groupName, String groupId, List participants, KikStartGroupFragment listener) {
      this.fragment = fragment;
      this.groupName = groupName;
      this.groupId = groupId;
      this.participants = participants;
      this.listener = listener;
   }
}
