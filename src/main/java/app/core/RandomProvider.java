/*
 * Returns the Random currently held by randomHolder, a holder built with mode 5.
 */
package app.core;

import java.util.Random;

public final class RandomProvider extends RandomSource {
     public final InitialValueThreadLocal    randomHolder = new InitialValueThreadLocal((byte) 5);

     @Override
     public final Random getRandom() {
         return (Random) randomHolder.get();
     }
}
