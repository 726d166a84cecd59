/*
 * Supplies a boxed random int from the shared provider, offset so every id is at least 65536. The
 * largest value is 2147418111 + 65536, which equals Integer.MAX_VALUE without overflowing.
 */
package app.core;

public final class RandomIdSupplier implements ValueSupplier {
  @Override
  public final Object get() {
    RandomProvider source = Randoms.instance;
    // random id in [65536, Integer.MAX_VALUE)
    return Randoms.instance.random().nextInt(2147418112) + 65536;
  }
}
