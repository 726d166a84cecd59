package app.core;

/**
 * Forwards emit to the delegate and always returns COROUTINE_SUSPENDED to the caller. transform is
 * handed to PriceFormatter.wrap.
 */
public final class FlowAdapter implements FlowEmitter, FlowProducer, SuspendMarker {
    public final DelegateCollector delegate;

    public FlowAdapter(DelegateCollector delegateCollector) {
        this.delegate = delegateCollector;
    }

    @Override
    public final Object emit(FlowValue flowValue, ContinuationBase continuation) {
        this.delegate.emit(flowValue, continuation);
        return CoroutineState.COROUTINE_SUSPENDED;
    }

    @Override
    public final FlowProducer transform(ElementResult elementResult, int i, ChannelContext channelContext) {
        return PriceFormatter.wrap(this, elementResult, i, channelContext);
    }
}
