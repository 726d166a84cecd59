/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** Tink's KeyTemplate message. */
public class KeyTemplateSpec {
    public PrefixType getOutputPrefixType() {
        return null;
    }
}
