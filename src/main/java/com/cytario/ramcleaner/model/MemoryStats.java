package com.cytario.ramcleaner.model;

/**
 * Total and available bytes of one memory or storage area.
 */
public class MemoryStats {
    public long total;
    public long available;

    public MemoryStats(long total, long available) {
        this.total = total;
        this.available = available;
    }
}
