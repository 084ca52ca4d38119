/*
 * An IOException that records an HTTP status code and appends it to the message as ", status code:
 * N". The two shorter constructors both chain into the three-argument one.
 */
package app.options;

import java.io.IOException;

public final class HttpException extends IOException {
  private final int statusCode;

  public HttpException(String message, int statusCode) {
    this(message, statusCode, null);
  }

  public HttpException(int statusCode) {
    this("Http request failed", statusCode);
  }

  public HttpException(String message, int statusCode, Throwable cause) {
    super(message + ", status code: " + statusCode, cause);
    this.statusCode = statusCode;
  }
}
