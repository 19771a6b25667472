/*
 * Spreads snapshot delivery over single-thread executors picked from the snapshot's download id,
 * so the receiver is called on those lane threads.
 */
package com.zeus.downloader.message;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Delivers snapshots to the receiver on a fixed number of single-thread lanes; all snapshots of one
 * download use the same lane, so they arrive in the order they were sent.
 */
public class MessageSnapshotThreadPool {

    private final List<ExecutorService> lanes = new ArrayList<>();

    private final MessageSnapshotFlow.MessageReceiver receiver;

    public MessageSnapshotThreadPool(int poolSize, MessageSnapshotFlow.MessageReceiver receiver) {
        this.receiver = receiver;
        for (int i = 0; i < poolSize; i++) {
            // Daemon threads let the process exit without the lanes being shut down.
            lanes.add(Executors.newSingleThreadExecutor(r -> {
                Thread thread = new Thread(r, "zeus-snapshot-flow");
                thread.setDaemon(true);
                return thread;
            }));
        }
    }

    public void execute(final MessageSnapshot snapshot) {
        // poolSize must be at least 1, or floorMod divides by zero. floorMod keeps negative ids in
        // range: with 4 lanes, id -3 goes to lane 1 and id 10 to lane 2.
        lanes.get(Math.floorMod(snapshot.getId(), lanes.size())).execute(new Runnable() {
            @Override
            public void run() {
                receiver.receive(snapshot);
            }
        });
    }
}
