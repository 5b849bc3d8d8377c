/*
 * Provides a signal handler that does nothing, so any signal it is registered for is ignored.
 */
package app.signal;

import sun.misc.Signal;
import sun.misc.SignalHandler;

public final class SignalHandlerStub implements SignalHandler
{
    /**
     * Ignores the signal.
     */
    @Override
    public void handle(Signal signal)
    {
    }
}
