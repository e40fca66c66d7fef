/*
 * Hands the answer of a token re-check, cast to SingleCardInfo, to TokenCheckTask.exitIfInvalid. A
 * single shared instance is enough because it holds no state.
 */
package app.ui;

import arm.model.single.SingleCardInfo;

/**
 * Takes the token re-check's answer to TokenCheckTask.exitIfInvalid.
 */
public final class ApiRequest implements ActionConsumer {
    public static final ApiRequest INSTANCE = new ApiRequest();

    private ApiRequest() {
    }

    @Override
    public void accept(Object o) {
        TokenCheckTask.exitIfInvalid((SingleCardInfo) o);
    }
}
