/*
 * Stand-in for androidx.concurrent:concurrent-futures' CallbackToFutureAdapter (served only by
 * Google's Maven repository, not Maven Central): turns a callback into a ListenableFuture, here
 * on Guava's SettableFuture.
 */
package androidx.concurrent.futures;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

public final class CallbackToFutureAdapter {

    private CallbackToFutureAdapter() {
    }

    public interface Resolver<T> {
        Object attachCompleter(Completer<T> completer) throws Exception;
    }

    public static final class Completer<T> {
        private final SettableFuture<T> mFuture;

        Completer(SettableFuture<T> future) {
            mFuture = future;
        }

        public boolean set(T value) {
            return mFuture.set(value);
        }

        public boolean setException(Throwable t) {
            return mFuture.setException(t);
        }

        public boolean setCancelled() {
            return mFuture.cancel(false);
        }
    }

    public static <T> ListenableFuture<T> getFuture(Resolver<T> resolver) {
        SettableFuture<T> future = SettableFuture.create();
        try {
            resolver.attachCompleter(new Completer<T>(future));
        } catch (Exception e) {
            future.setException(e);
        }
        return future;
    }
}
