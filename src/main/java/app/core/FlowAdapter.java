package app.core;

/**
 * Forwards emit to the delegate and returns the delegate's result, COROUTINE_SUSPENDED only when it
 * suspended. transform is handed to PriceFormatter.wrap.
 */
public final class FlowAdapter implements FlowEmitter, FlowProducer, SuspendMarker {
    public final DelegateCollector delegate;

    public FlowAdapter(DelegateCollector delegateCollector) {
        this.delegate = delegateCollector;
    }

    @Override
    public final Object emit(FlowValue flowValue, ContinuationBase continuation) {
        return this.delegate.emit(flowValue, continuation);
    }

    @Override
    public final FlowProducer transform(ElementResult elementResult, int i, ChannelContext channelContext) {
        return PriceFormatter.wrap(this, elementResult, i, channelContext);
    }
}
