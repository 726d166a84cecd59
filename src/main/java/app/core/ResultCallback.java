/*
 * Single-method callback that receives a CallbackResult.
 */
package app.core;

public interface ResultCallback {
  void onResult(CallbackResult result);
}
