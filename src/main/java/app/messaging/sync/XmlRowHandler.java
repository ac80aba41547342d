/*
 * Copies XML elements into the manager, storing each element's attribute value together with its
 * text and skipping any element whose text is null.
 */
package app.messaging.sync;

import com.fenterex.async.ConversationsBaseRowHandler;

import app.config.xml2.XmlElement2;

final class XmlRowHandler
    extends ConversationsBaseRowHandler {

    final TabPoolManager manager;

    XmlRowHandler(TabPoolManager aPool) {
        manager = aPool;
    }

    @Override
    public final void accept(Object aContext, Object aTwig) {
        XmlElement2 twig = (XmlElement2) aTwig;
        if (twig.getText() != null) {
            manager.store(twig.getAttributeValue(), twig.getText());
        }
        return;
    }
}
