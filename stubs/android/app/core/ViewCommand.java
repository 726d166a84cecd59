/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** AccessibilityViewCommand; the members that implemented it were removed, so it declares nothing. */
public interface ViewCommand {
}
