package dbhelper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The executors the Room database runs its background queries on. */
public class QueryExecutors {
    private static ExecutorService ioExecutor;

    /**
     * Created on first call; synchronized so concurrent first calls share one pool of four
     * threads.
     */
    public static synchronized Executor ioExecutor() {
        if (ioExecutor == null) {
            ioExecutor = Executors.newFixedThreadPool(4);
        }
        return ioExecutor;
    }
}
