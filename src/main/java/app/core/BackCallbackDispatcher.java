/*
 * Connects back-press callbacks to a priority dispatcher that stateHolder creates on first use,
 * and ties each registration to a lifecycle. addCallback skips a lifecycle that is already
 * destroyed. Otherwise it wraps the owner in a handler, pushes the handler on top of the
 * dispatcher's stack, and adds a lifecycle observer. It also stores a closeable on the owner that
 * removes that observer. registerOnBackInvokedDispatcher attaches a platform
 * OnBackInvokedDispatcher through two adapters at different priority slots.
 */
package app.core;

import android.window.OnBackInvokedDispatcher;

import androidx.activity.OnBackPressedDispatcher$addCallback$observer$1;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BackCallbackDispatcher {

    public final LazyValue stateHolder;
    public final Runnable onBackPressedFallback;

    public BackCallbackDispatcher(Runnable onBackPressedFallback) {
        this.onBackPressedFallback = onBackPressedFallback;
        // Each read of stateHolder casts its value to DispatcherHolder. The value comes from a
        // FallbackCallback bound to this instance.
        this.stateHolder = new LazyValue(new FallbackCallback(this, (byte) 3));
    }

    public final PriorityDispatcher getBackDispatcher() {
        return ((DispatcherHolder) this.stateHolder.get()).dispatcher;
    }

    public final void addCallback(CallbackOwner owner, LifecycleHost lifecycleHost) {
        // getClass works as a null check, so a null owner throws NullPointerException before
        // anything is registered.
        owner.getClass();
        androidx.lifecycle.a lifecycle = lifecycleHost.getLifecycle();
        // When the lifecycle is already DESTROYED, the method creates no handler, observer or
        // closeable.
        if (lifecycle.b == LifecycleState.DESTROYED) return;
        LifecycleBinding binding = new LifecycleBinding(owner, lifecycleHost);
        CallbackHandler handler = new CallbackHandler(owner, binding);
        ((ArrayList<CallbackHandler>) owner.handlers).add(handler);
        handler.setEnabled(false);
        PriorityDispatcher dispatcher = ((DispatcherHolder) this.stateHolder.get()).dispatcher;
        dispatcher.getClass();
        // LinkedHashSet.add returns false for a handler that is already in the set. In that case
        // the stack push is skipped, but an observer and a closeable are still added below.
        if (((LinkedHashSet<CallbackHandler>) dispatcher.callbacks).add(handler)) {
            HandlerStack stack = (HandlerStack) dispatcher.stack;
            // The set check above only covers this dispatcher. A handler already bound to any
            // dispatcher is rejected here.
            if (handler.dispatcher != null) {
                throw new IllegalArgumentException("Handler '" + handler + "' is already registered with a dispatcher");
            }
            // newest handler goes on top of the stack
            stack.handlers.addFirst(handler);
            handler.dispatcher = dispatcher;
            // The stack is notified only after the push and the dispatcher assignment, so it sees
            // the new handler on top.
            stack.onHandlersChanged();
        }
        OnBackPressedDispatcher$addCallback$observer$1 observer = new OnBackPressedDispatcher$addCallback$observer$1(handler, this, lifecycle);
        lifecycle.a(observer);
        // The closeable stored on the owner undoes exactly this observer registration on the same
        // lifecycle.
        AutoCloseable closeable = () -> lifecycle.f(observer);
        ((CopyOnWriteArrayList<AutoCloseable>) owner.closeables).add(closeable);
    }

    public final void registerOnBackInvokedDispatcher(OnBackInvokedDispatcher obj) {
        // Both adapters wrap the same platform dispatcher: the one built with 0 goes into slot 1,
        // and the one built with 1000000 goes into slot 0.
        PriorityCallback adapter = new PriorityCallback(obj, 0);
        ((DispatcherHolder) this.stateHolder.get()).dispatcher.register(adapter, 1);
        PriorityCallback adapter2 = new PriorityCallback(obj, 1000000);
        ((DispatcherHolder) this.stateHolder.get()).dispatcher.register(adapter2, 0);
    }
}
