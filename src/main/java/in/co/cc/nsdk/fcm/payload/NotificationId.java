package in.co.cc.nsdk.fcm.payload;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out notification ids, a new one each call.
 */
public class NotificationId {
    private static final AtomicInteger lastId = new AtomicInteger((int) (System.currentTimeMillis() / 1000 % 100000) * 100);

    public static int getID() {
        return lastId.incrementAndGet();
    }
}
