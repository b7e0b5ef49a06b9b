package com.syrovia.zxing;

/**
 * Thrown when a barcode was not found in the image.
 */
public final class NotFoundException extends ReaderException {
  private static final long serialVersionUID = -9080175709687602659L; 
  
  private static final NotFoundException instance = new NotFoundException();
  static {
    // The stack trace of this exception is irrelevant.
    instance.setStackTrace(ReaderException.NO_TRACE);
  }

  private NotFoundException() {
    // do nothing
  }

  /**
   * Unless isStackTrace is set, every caller gets the same shared instance, which has no stack
   * trace.
   */
  public static NotFoundException getNotFoundInstance() {
    return ReaderException.isStackTrace ? new NotFoundException() : instance;
  }

}
