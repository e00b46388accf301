/*
 * Passes each error to every registered ErrorDelegate, handing one task per delegate to
 * AndroidMainLoopScheduler instead of calling the delegate directly. Delegates come from the
 * constructor and from registerDelegate. Both onError overloads loop over the same list.
 */
package eu.elnerex.mapi.core.payment;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.machine.AndroidMainLoopScheduler;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ErrorDelegateMulticaster implements ErrorDelegate {

    /**
     * Copy-on-write, so registerDelegate may run while a loop is iterating; that loop works on the
     * earlier snapshot and does not throw.
     */
    private final List<ErrorDelegate> delegates = new CopyOnWriteArrayList<>();

    public ErrorDelegateMulticaster(ErrorDelegate ...delegateArray) {

        // A null or empty array leaves the list empty, so errors reach no one until
        // registerDelegate is called.
        if (delegateArray != null && delegateArray.length > 0) {
            delegates.addAll(Arrays.asList(delegateArray));
        }
    }

    @Override public void onError(MAPIError error) {
        for (ErrorDelegate delegate : delegates) {
            AndroidMainLoopScheduler.instance().execute(() -> delegate.onError(error));
        }
    }

    @Override public void onError(eu.elnerex.mapi.core.api.response.result.Error error) {
        for (ErrorDelegate delegate : delegates) {
            AndroidMainLoopScheduler.instance().execute(() -> delegate.onError(error));
        }
    }

    public void registerDelegate(ErrorDelegate delegate) {
        delegates.add(delegate);
    }
}
