package kik.app.entry2;



import app.model.Contact;
import kik.app.crypto.KeyEncoder;
final class ResetListener implements KeyEncoder.EventListener {

    final Logger2 logger;

    ResetListener(Logger2 logger2) {
        this.logger = logger2;
    }

    @Override
    public final void onCredit(Contact userRecord) {
        userRecord.setSelected(false);
        userRecord.setUnreadCount(0);
    }

}
