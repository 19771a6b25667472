/*
 * Supplies a trace id; TraceIdGenerator returns one cached, hashed value.
 */
package com.zeus.analytics.impl.trace;

/**
 * 提供 traceId
 */
public interface TraceIdProvider {
    String getTraceId();
}
