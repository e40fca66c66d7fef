/*
 * Passes a card query's answer, cast to SingleCardInfo, to the controller's showCardInfo on the
 * main thread.
 */
package app.ui;

import arm.model.single.SingleCardInfo;

public final class CardQueryAction implements ActionConsumer {
    private final SoftUpdateController controller;

    public CardQueryAction(SoftUpdateController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Object o) {
        controller.showCardInfo((SingleCardInfo) o);
    }
}
