package com.zeus.downloader.message;

/**
 * Marker for snapshots that {@link MessageSnapshotFlow} hands to the receiver
 * directly instead of passing them through the thread pool.
 */
public interface IFlowDirectly {
}
