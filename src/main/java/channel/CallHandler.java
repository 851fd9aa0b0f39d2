/*
 * Receives a decoded method call and answers it through the given CallResult.
 */
package channel;

import calls.MethodInvocation;
import results.CallResult;

public interface CallHandler {
    void onMethodCall(MethodInvocation call, CallResult result);
}
