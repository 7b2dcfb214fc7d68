/*
 * Hands out one shared scheduler per integer type, creating it on first request and caching it in
 * a static map for later calls. Types 0 to 4 map to the background, computation, IO, network and
 * single schedulers; any other type returns null and caches nothing.
 */
package task.scheduler;

import java.util.HashMap;

import app.scheduler.CancelReasonResolver;

/**
 * 根据类型获取 Scheduler
 */
public final class SchedulerProvider {

    public static final SchedulerProvider INSTANCE = new SchedulerProvider();

    public static final HashMap<Integer, CancelReasonResolver> cache = new HashMap<>();

    public static CancelReasonResolver getScheduler(int type) {
        // For example, the first getScheduler(2) builds an IoScheduler and stores it, and each
        // later call with 2 returns that same instance.
        CancelReasonResolver scheduler = cache.get(type);
        if (null != scheduler) {
            return scheduler;
        } else {
            CancelReasonResolver temp;
            switch (type) {
                case 0:
                    temp = new BackgroundScheduler();
                    cache.put(type, temp);
                    break;
                case 1:
                    temp = new ComputationScheduler();
                    cache.put(type, temp);
                    break;
                case 2:
                    temp = new IoScheduler();
                    cache.put(type, temp);
                    break;
                case 3:
                    temp = new NetworkScheduler();
                    cache.put(type, temp);
                    break;
                case 4:
                    temp = new SingleScheduler();
                    cache.put(type, temp);
                    break;
                default:
                    temp = null;
            }

            return temp;
        }
    }
}
