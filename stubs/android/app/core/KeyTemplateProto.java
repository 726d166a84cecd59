/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** Tink's KeyTemplate message. */
public class KeyTemplateProto {
    public PrefixType outputPrefixType() {
        return null;
    }
}
