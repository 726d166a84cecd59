/*
 * An immutable-reference snapshot of the builder's click, touch, key and focus handler maps, taken
 * once at construction.
 */
package app.core;

import java.util.HashMap;

public final class HandlerRegistry {
    public final HashMap clickHandlers;
    public final HashMap touchHandlers;
    public final HashMap keyHandlers;
    public final HashMap focusHandlers;

    public HandlerRegistry(HandlerRegistryBuilder builder) {
        // Each shallow HashMap copy keeps later builder changes out of the registry, but the
        // handler objects are shared.
        this.clickHandlers = new HashMap((HashMap) builder.clickHandlers);
        this.touchHandlers = new HashMap((HashMap) builder.touchHandlers);
        this.keyHandlers = new HashMap((HashMap) builder.keyHandlers);
        this.focusHandlers = new HashMap((HashMap) builder.focusHandlers);
    }
}
