/*
 * Final subclass of FontStateBase that declares no members of its own.
 */
package app.core;

public final class DefaultFontState extends FontStateBase {
}
