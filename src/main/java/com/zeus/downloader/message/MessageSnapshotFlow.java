/*
 * Singleton switchboard that routes each incoming message snapshot to one registered receiver.
 * Snapshots marked IFlowDirectly reach the receiver synchronously on the caller's thread. All
 * others go through a MessageSnapshotThreadPool that setReceiver builds around the same receiver.
 * With no receiver set, every snapshot is silently dropped.
 */
package com.zeus.downloader.message;

public class MessageSnapshotFlow {

    private volatile MessageReceiver receiver;
    private volatile MessageSnapshotThreadPool flowThreadPool;

    /**
     * The nested holder class delays creation of INSTANCE until getImpl first touches it, and the
     * JVM's class initialization makes that creation happen once.
     */
    public static final class HolderClass {
        private static final MessageSnapshotFlow INSTANCE = new MessageSnapshotFlow();
    }

    public static MessageSnapshotFlow getImpl() {
        return HolderClass.INSTANCE;
    }

    public void setReceiver(final MessageReceiver receiver) {
        this.receiver = receiver;
        if (receiver == null) {
            flowThreadPool = null;
        } else {
            // A new receiver also gets a new pool, so queued work and direct deliveries both
            // target the latest receiver.
            flowThreadPool = new MessageSnapshotThreadPool(5, receiver);
        }
    }

    public void inflow(final MessageSnapshot snapshot) {
        if (snapshot instanceof IFlowDirectly) {
            // Reading the volatile field once into a local keeps the null check and the call on
            // the same object if setReceiver(null) races.
            final MessageReceiver directReceiver = receiver;
            if (directReceiver != null) {
                directReceiver.receive(snapshot);
            }
            return;
        }

        if (flowThreadPool != null) {
            flowThreadPool.execute(snapshot);
        }

    }

    public interface MessageReceiver {
        void receive(final MessageSnapshot snapshot);
    }

}
