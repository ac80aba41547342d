package kik.pikik2ghl;

import app.config.xml2.XmlNode;
import java.util.ArrayList;

final class BatchFlushTask implements Runnable {
    final IntegrityChecker connectionManager;
    final boolean forceFlush;

    BatchFlushTask(IntegrityChecker integrityChecker, boolean forceFlush) {
        this.connectionManager = integrityChecker;
        this.forceFlush = forceFlush;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The checker's lock is held so the iterator is not advanced while other holders of this
        // lock run.
        synchronized (this.connectionManager.lock) {
            if (this.connectionManager.pendingIterator != null) {
                ArrayList arrayList = new ArrayList();
                // Each run takes at most 100 items. Any items left over wait for a later run.
                while (this.connectionManager.pendingIterator.hasNext() && arrayList.size() < 100) {
                    arrayList.add(this.connectionManager.pendingIterator.next());
                }
                // When the iterator is drained with nothing collected, a check with no children
                // goes out only if needsRecheck is set. A final partial batch still goes out
                // below.
                if (!this.connectionManager.pendingIterator.hasNext()) {
                    IntegrityChecker.access$1600(this.connectionManager);
                    if (arrayList.size() <= 0) {
                        if (this.connectionManager.needsRecheck) {
                            this.connectionManager.queue.reset();
                            XmlNode xmlNode2 = new XmlNode(this.connectionManager.appKey, this.connectionManager.sessionToken, this.forceFlush, this.forceFlush);
                            this.connectionManager.runCheck(xmlNode2);
                        }
                        return;
                    }
                }
                XmlNode xmlNode = new XmlNode(this.connectionManager.appKey, this.connectionManager.sessionToken, this.forceFlush, this.forceFlush);
                xmlNode.setChildren(arrayList);
                // The queue is reset before every check is sent.
                this.connectionManager.queue.reset();
                this.connectionManager.runCheck(xmlNode);
            }
        }
    }
}
