/*
 * An immutable carrier of the download id that MessageSnapshotThreadPool uses to pick a delivery
 * lane.
 */
package com.zeus.downloader.message;

/**
 * The state of one download at one moment, as it travels to the receiver.
 */
public class MessageSnapshot {

    private final int id;

    public MessageSnapshot(int id) {
        this.id = id;
    }

    /**
     * The download's id; snapshots of one download reach the receiver in order.
     */
    public int getId() {
        return id;
    }
}
