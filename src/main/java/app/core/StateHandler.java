/*
 * Passes its host to BaseStateHandler and refreshes the host's lifecycleRegistry right after.
 * Otherwise it defers to the base class, and bindState does nothing.
 */
package app.core;

public class StateHandler extends BaseStateHandler {

    public StateHandler(StateHost host) {
        super(host);
        host.lifecycleRegistry.refresh();
    }

    @Override
    public void bindState(StateHost state) {}

    @Override
    public void onItemChanged(int position, StateChange newValue) {
        super.onItemChanged(position, newValue);
    }

    public StateHandler() {}
}
