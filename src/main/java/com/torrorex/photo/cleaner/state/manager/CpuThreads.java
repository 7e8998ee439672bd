package com.torrorex.photo.cleaner.state.manager;

public class CpuThreads {
    /** Default thread pool size */
    public static final int DEFAULT_POOL_SIZE = defaultPoolSize();

    private CpuThreads() {
        throw new AssertionError();
    }

    public static int defaultPoolSize() {
        return boundedPoolSize(8);
    }

    /**
     * @param maxPoolSize upper bound of pool size
     * @return twice the processor count plus one, at most maxPoolSize
     */
    public static int boundedPoolSize(int maxPoolSize) {
        // For example, 4 processors gives 4*2+1 = 9, which is capped to 8 by defaultPoolSize.
        int poolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;
        return poolSize <= maxPoolSize ? poolSize : maxPoolSize;
    }
}
