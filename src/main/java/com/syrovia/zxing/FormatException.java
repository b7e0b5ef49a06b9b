/*
 * Signals a malformed barcode. Unless ReaderException.isStackTrace is set, both factories return
 * one shared instance with the NO_TRACE stack, and the cause passed to the second factory is
 * dropped; otherwise each call builds a new exception.
 */
package com.syrovia.zxing;

public final class FormatException extends ReaderException {
  private static final long serialVersionUID = -7794597337138478602L; 
  
  private static final FormatException instance = new FormatException();
  static {
    // The stack trace of this exception is irrelevant.
    instance.setStackTrace(ReaderException.NO_TRACE);
  }

  private FormatException() {
    // do nothing
  }

  public static FormatException getFormatInstance() {
    return ReaderException.isStackTrace ? new FormatException() : instance;
  }

  public static FormatException getFormatInstance(Throwable cause) {
    return ReaderException.isStackTrace ? new FormatException(cause) : instance;
  }

  private FormatException(Throwable cause) {
    super(cause);
  }

}
