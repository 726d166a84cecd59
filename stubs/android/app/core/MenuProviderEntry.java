/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** A registered MenuProvider. */
public class MenuProviderEntry {
    public Owner owner;

    /** The provider. */
    public static class Owner {
        public void prepareMenu() {
        }
    }
}
