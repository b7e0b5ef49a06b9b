/*
 * Tracks a one-shot cancel flag and passes a cancel on to a registered listener and to a wrapped
 * platform CancellationSignal. cancel flips the flag under the lock, then runs the callbacks
 * outside it, marking the run as in progress so that setOnCancelListener waits until they finish.
 */
package os.compat;

import android.os.CancellationSignal;

import androidx.annotation.Nullable;

public final class CancelSignal {
  /**
   * Kept as Object and cast to CancellationSignal only inside cancel.
   */
  private Object cancellationSignal;
  private boolean canceled;
  private boolean cancelInProgress;
  private CancelSignal.OnCancelListener onCancelListener;

  public void cancel() {
    CancelSignal.OnCancelListener listener;
    Object cs;
    synchronized (this) {
      // Only the first call cancels; later calls return at once.
      if (this.canceled) {
        return;
      }

      this.canceled = true;
      this.cancelInProgress = true;
      listener = this.onCancelListener;
      cs = this.cancellationSignal;
    }

    // Callbacks run outside the lock so a listener can call back into this object; the finally
    // block clears the flag and wakes waiters even if a callback throws.
    try {
      if (listener != null) {
        listener.onCancel();
      }
      if (cs!=null){
        ((CancellationSignal) cs).cancel();
      }
    } finally {
      synchronized (this) {
        this.cancelInProgress = false;
        this.notifyAll();
      }
    }
  }

  public boolean isCanceled() {
    synchronized (this) {
      return this.canceled;
    }
  }

  public void setOnCancelListener(@Nullable CancelSignal.OnCancelListener listener) {
    synchronized (this) {
      this.waitWhileCancelInProgress();

      if (this.onCancelListener != listener) {
        this.onCancelListener = listener;
        // A listener set after cancel runs at once, outside the lock; setting the same listener
        // again, or null, does nothing more.
        if (!this.canceled || listener ==null) {
          return;
        }
      }else {
        return;
      }
    }
    listener.onCancel();
  }

  private void waitWhileCancelInProgress() {
    while (this.cancelInProgress) {
      try {
        // Interrupts are ignored, so the loop waits until cancel has finished.
        this.wait();
      } catch (InterruptedException ignored) {
      }
    }
  }

  public interface OnCancelListener {
    void onCancel();
  }
}
