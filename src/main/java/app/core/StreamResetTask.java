/*
 * A task run for its side effect that asks the connection's writer to reset one stream.
 */
package app.core;

import java.io.IOException;

/** A task that asks the given connection to reset the given stream. */
public final class StreamResetTask implements Producer {
  public final PingState connection;
  public final int streamId;
  public final Http2ErrorCode errorCode;

  public StreamResetTask(PingState connection, int streamId, Http2ErrorCode errorCode) {
    this.connection = connection;
    this.streamId = streamId;
    this.errorCode = errorCode;
  }

  @Override
  public final Object call() {
    PingState connection = this.connection;
    int streamId = this.streamId;
    Http2ErrorCode errorCode = this.errorCode;
    // If the write throws an IOException, the whole connection is closed with PROTOCOL_ERROR as
    // both error codes and the exception attached.
    try {
      connection.writer.resetStream(streamId, errorCode);
    } catch (IOException e) {
      Http2ErrorCode errorCode2 = Http2ErrorCode.PROTOCOL_ERROR;
      connection.close(errorCode2, errorCode2, e);
    }
    // The unit value is returned whether the reset was written or the connection was closed.
    return UnitValue.INSTANCE;
  }
}
