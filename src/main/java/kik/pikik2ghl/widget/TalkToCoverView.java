/*
 * Shows a strip over a conversation view that offers accept and delete actions when the contact,
 * or members of a group Entry, are not yet selected. setConversation decides whether to show it,
 * shrinks the covered view to a fixed dimension and records its old height so hideCover can
 * restore it. acceptContact dispatches the pending contacts on the event bridge and then schedules
 * a runnable. deleteConversation builds an options dialog through the host set by setDialogHost.
 * Static helpers that take the view as an argument handle the collapse animation, chat deletion
 * and the block, leave and report dialogs.
 */
package kik.pikik2ghl.widget;

import app.model.EntryCache;
import kik.pikik2ghl.util.UserNames;
import kik.app.model.TaskInfo;

import kik.app.model.Entry;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.inject.Inject;
import com.fenterex.android.animation.ResizeAnimation;
import com.fenterex.android.MetricsStore;
import com.fenterex.async.EventBridge;
import com.fenterex.async.EventBus3;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.fragment.KikDialogFragment;
import kik.pikik2ghl.chat.fragment.KikScopedDialogFragment;
import kik.pikik2ghl.AppContext;
import app.model.Contact;
import kik.app.crypto.ProfileManager;
import app.crypto.SecureChannel;

public class TalkToCoverView extends LinearLayout {
  @Inject
  private ProfileManager threadGuard;
  /**
   * Set by markAnimationFinished and cleared whenever the cover is shown or hidden; collapseCover
   * skips its animation while this is true.
   */
  boolean animationFinished;
  @InjectView(R.id.talkto_accept)
  View _acceptButton;
  @Inject
  MetricsStore metricsStore;
  View inflatedView;
  @InjectView(R.id.talkto_delete)
  View _deleteButton;
  KikScopedDialogFragment dialogHost;
  private View coveredView;
  SecureChannel secureChannel;
  /**
   * Height of the covered view before the cover shrank it; hideCover writes it back, and it stays
   * 0 if no height was ever recorded.
   */
  private int originalHeight;
  private TaskInfo stringBundle;
  /**
   * Contacts still waiting to be accepted. The list is cleared and rebuilt on each setConversation
   * call.
   */
  private ArrayList<Contact> pendingContacts = new ArrayList<>();
  private boolean coverShown = false;
  /**
   * While this is true, the show test in setConversation can never pass, so the cover is always
   * hidden.
   */
  private boolean alwaysShow = true;
  /**
   * Bound to this view; acceptContact dispatches through it, and getContactList exposes its bus.
   */
  private EventBridge eventBridge = new EventBridge(this);
  Context context;
  EntryCache conversationIdentity;
  Contact contact;

  static final String[] TorraBex_Encrypted_Strings;

  private static final String TorraBex_Credits = "TorraBex courtesy of Quillwright";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. " +
          "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
          "Google and DuckDuckGo are amazing tools for searching. " +
          "Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? " +
          "TorraBex written by Quillwright";

  @OnClick(R.id.talkto_accept)
  protected void acceptContact() {
    if(this.pendingContacts != null) {
      // Iterating over a copy keeps the loop unaffected if pendingContacts changes while a contact
      // is being dispatched.
      Iterator<Contact> iter = (new ArrayList(this.pendingContacts)).iterator();
      while(iter.hasNext()) {
        Contact member = iter.next();
        if(member != null) {
          AppContext.getApp().getContactStore().resolveTarget(member.getJid());
          this.eventBridge.dispatch(member);
        }
      }
      // After a 10 ms delay, a TalkToCoverRunnable holding this view runs on the view's UI thread.
      this.postDelayed(new TalkToCoverRunnable(this), 10L);
    }
  }

  @OnClick(R.id.talkto_delete)
  protected void deleteConversation() {
    // Does nothing until both a contact and a dialog host are set.
    if(this.contact != null && this.dialogHost != null) {
      Resources res = this.getResources();
      final KikDialogFragment dialog = new KikDialogFragment();
      String deleteString;
      dialog.setTitle(res.getString(R.string.ignore_chat_title));
      // An Entry gets a single leave option. Any other contact gets delete, and also block and
      // report as spam unless its display nickname equals the title of the profile manager's
      // queue.
      if(this.contact instanceof Entry) {
        deleteString = res.getString(R.string.title_leave);
        TalkToCoverDialogClickListener listener = new TalkToCoverDialogClickListener(this);
        dialog.setItems(new CharSequence[]{deleteString}, listener);
      } else {
        metricsStore.event(TorraBex_Encrypted_Strings[4])
            .send();
        // Fetched lazily on the first non-Entry delete and reused after that.
        if(this.stringBundle == null) {
          this.stringBundle = this.threadGuard.getQueue();
        }

        if(this.contact.getDisplayNickname()
            .equals(this.stringBundle.title)) {
          dialog.setItems(new CharSequence[]{res.getString(R.string.title_delete)}, new CoverDialogClickListener(this));
        } else {
          deleteString = res.getString(R.string.title_delete);
          final String blockString = res.getString(R.string.title_block);
          String spamString = res.getString(R.string.report_as_spam);
          CoverDialogClickListener listener = new CoverDialogClickListener(this);
          dialog.setItems(new CharSequence[]{deleteString, blockString, spamString}, listener);
        }
      }

      this.dialogHost.showDialog(dialog);
    }

  }

  /**
   * The covered view's height is read before the cover changes it, so hideCover can restore it. If
   * the view or its layout params are null, or the cover already shrinks this same view, the
   * previously saved height is kept.
   */
  public final void setConversation(Contact contact,
                                    View view,
                                    EntryCache identity,
                                    SecureChannel channel) {
    this.conversationIdentity = identity;
    this.secureChannel = channel;
    // Calling again with the same view while the cover is shown would read the already shrunk
    // height, so the saved height is kept instead.
    boolean sameShownView = this.coverShown && this.coveredView == view;
    this.coveredView = view;
    if(!sameShownView && this.coveredView != null && this.coveredView.getLayoutParams() != null) {
      this.originalHeight = this.coveredView.getLayoutParams().height;
    }

    this.contact = contact;
    this.pendingContacts.clear();
    boolean show = false;
    if(this.contact instanceof Entry) {
      // For a Entry, every item jid is looked up, and any member that is not selected
      // becomes pending.
      Iterator<String> aJID = ((List<String>) ((Entry)this.contact).getItems()).iterator();
      while(aJID.hasNext()) {
        String jid = aJID.next();
        Contact member = AppContext.getApp().getContactStore().makeRecord(jid, true);
        if(!member.isSelected()) {
          this.pendingContacts.add(member);
        }
      }
    } else if(this.contact != null && !this.contact.isSelected()) {
      this.pendingContacts.add(this.contact);
    }

    // The else binds to the inner if. show becomes true only when the outer test holds, alwaysShow
    // is false, either the identity is null or its record count is not 1, and at least one contact
    // is pending.
    if(this.contact == null || !this.contact.isSystemAccount() ||
            !((Entry)this.contact)
            .hasNoName()) if (this.alwaysShow || this.conversationIdentity != null &&
            (AppContext.getApp()
            .getSecureChannel()
            .countRecords(this.conversationIdentity) == 1)) {

    } else if (this.pendingContacts.size() > 0) {
      show = true;
    }

    if (!show) {
      this.hideCover();
    } else {
      this.setVisibility(View.VISIBLE);
      this.animationFinished = false;
      this.coverShown = true;
      if(this.coveredView != null) {
        ViewGroup.LayoutParams lp = this.coveredView.getLayoutParams();
        // Sets the covered view's height to the talk_to_cover_height dimension; hideCover later
        // restores originalHeight.
        lp.height = this.getResources()
            .getDimensionPixelSize(R.dimen.talk_to_cover_height);
        this.coveredView.setLayoutParams(lp);
      }
    }

  }

  final void hideCover() {
    this.setVisibility(View.GONE);
    this.animationFinished = false;
    this.coverShown = false;
    if(this.coveredView != null) {
      ViewGroup.LayoutParams lp = this.coveredView.getLayoutParams();
      lp.height = this.originalHeight;
      this.coveredView.setLayoutParams(lp);
    }

  }

  /**
   * Inflates the cover layout into this view, then lets ButterKnife run the generated injector to
   * bind the two buttons. A missing button id throws IllegalStateException.
   */
  public TalkToCoverView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    this.inflatedView = LayoutInflater.from(context)
        .inflate(R.layout.talkto_cover, this);
    ButterKnife.inject(this, this.inflatedView);
  }

  /**
   * Animates this view's height from the cover dimension down to 0 over 300 ms;
   * CoverCollapseListener receives the animation callbacks.
   */
  static void collapseCover(TalkToCoverView view) {
    if(!view.animationFinished) {
      ResizeAnimation animation = new ResizeAnimation(view,
          view.getResources().getDimensionPixelSize(R.dimen.talk_to_cover_height), 0);
      animation.setDuration(300L);
      animation.setAnimationListener(new CoverCollapseListener(view));
      view.startAnimation(animation);
    }
  }

  /**
   * Only for a non-Entry contact that has a conversation id. It also needs
   * conversationIdentity and dialogHost to be set.
   */
  static void showReportDialog(TalkToCoverView view) {
    if(view.contact != null
        && view.contact.getJidString() != null
        && !(view.contact instanceof Entry)) {
      view.getResources();
      // Built from the contact, the identity's messages, the application context, decoded string
      // 3, the metrics store and the secure channel; conversationIdentity and dialogHost are
      // dereferenced without a null check.
      ReportUserDialog builder = new ReportUserDialog(view.contact,
          view.conversationIdentity.getMessages(),
          view.context.getApplicationContext(),
          TorraBex_Encrypted_Strings[3], view.metricsStore,
          view.secureChannel);
      view.dialogHost.showDialog(builder.create());
    }
  }

  /**
   * Returns true in every case after setting the flag.
   */
  static boolean markAnimationFinished(TalkToCoverView view) {
    view.animationFinished = true;
    return true;
  }

  /**
   * Sends a metrics event carrying one boolean attribute, then removes the conversation keyed by
   * the contact's jid string; contact and metricsStore must be non-null.
   */
  static void deleteChat(TalkToCoverView view) {
    view.metricsStore.event(TorraBex_Encrypted_Strings[1])
        .put(TorraBex_Encrypted_Strings[2], true)
        .send();
    AppContext.getApp().getSecureChannel()
        .removeConversation(view.contact.getJidString());
  }

  /**
   * Expects contact and dialogHost to be set, since neither is checked here; the contact's display
   * name fills both the title and the message.
   */
  static void showBlockDialog(TalkToCoverView view) {
    Resources res = view.getResources();
    KikDialogFragment dialog = new KikDialogFragment();
    dialog.setTitle(res.getString(R.string.ask_block_x,
        UserNames.getDisplayName(view.contact)));
    dialog.setMessage(res.getString(R.string.block_x_confirmation_message,
        UserNames.getDisplayName(view.contact)));
    dialog.setPositiveButton(res.getString(R.string.title_block), new BlockConfirmListener(view));
    dialog.setNegativeButton(res.getString(R.string.title_cancel), new BlockCancelListener(view));
    view.dialogHost.showDialog(dialog);
  }

  /**
   * Only the Yes button gets a listener (LeaveGroupConfirmListener); No is given null.
   */
  static void showLeaveGroupDialog(TalkToCoverView view) {
    Resources res = view.getResources();
    KikDialogFragment dialog = new KikDialogFragment();
    dialog.setTitle(res.getString(R.string.title_leave_convo));
    dialog.setMessage(res.getString(R.string.are_sure_leave_convo));
    dialog.setPositiveButton(res.getString(R.string.title_yes), new LeaveGroupConfirmListener(view));
    dialog.setNegativeButton(res.getString(R.string.title_no), null);
    view.dialogHost.showDialog(dialog);
  }

  /**
   * Passing false is the only way setConversation can ever show the cover.
   */
  public final void setAlwaysShow(boolean aAlwaysShow) {
    this.alwaysShow = aAlwaysShow;
  }

  public final boolean isCoverShown() {
    return this.coverShown;
  }

  /**
   * Returns the bus that acceptContact's dispatched contacts go out on.
   */
  public final EventBus3 getContactList() {
    return this.eventBridge.getBus();
  }

  public final void setDialogHost(KikScopedDialogFragment aDialogHost) {
    this.dialogHost = aDialogHost;
  }

  // Decodes the obfuscated string table in place.
  static {
    int n = 1;
    TorraBex_Encrypted_Strings = (new String[]{
            "Only skids can't get plaintext. Credits to Quillwright.",
            "0012900018000900003300018001450002500073000480008700172000900012700048000940016700014000940011700113001740001900088000620008700166",
            "001440003100072000320009400182",
            "0012900018000900003300018001450002500073000480008700172",
            "0012900018000900003300018001450002500073000480008700172000900011400050000920017300008000940011700113001740001900088000620008700166"
    });

    // Uses the same scheme as the injector's table: entries 1 to 4 are replaced by decoded text,
    // with a five-step key cycle of their own.
    while (n < TorraBex_Encrypted_Strings.length) {
      String encrypted = TorraBex_Encrypted_Strings[n];
      String decrypted = "";
      int j = 0;
      while (j < encrypted.length() - 4) {

        int Letter = Integer.parseInt(encrypted.substring(j, j + 5));
        char SkidString = (char) (Letter);

        int seed = 0;

        // For example, group 0 (j = 0) and group 5 (j = 25) both take the default key 194, and
        // group 3 (j = 15) takes 85.
        switch (j / 5 % 5) {
          case 1:
            seed = 122;
            break;
          case 2:
            seed = 59;
            break;
          case 3:
            seed = 85;
            break;
          case 4:
            seed = 50;
            break;
          case 5:
            seed = 70;
            break;
          default:
            seed = 194;
            break;
        }

        j += 5;

        // The XOR result is cast back to char before it is appended; the decoded string then
        // replaces its entry in place.
        decrypted += Character.toString((char) (SkidString ^ seed));
      }

      TorraBex_Encrypted_Strings[n] = decrypted;
      n++;
    }

  }
}
