/*
 * Ticks about once per second on the main handler. Each tick formats the current date and time and
 * calls onTimeChanged only when either text has changed or a forced refresh was requested. The
 * constructor forces the first refresh, which starts the self-rescheduling chain; subclasses
 * receive flags saying which part changed.
 */
package editor.label.autofit;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.syrovia.view.HandlerUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public abstract class DateTimeUpdater {
    /**
     * Date and time are formatted separately, so each can be compared with its last value on its
     * own.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss");
    protected String dateText;
    protected String timeText;
    /**
     * Timed ticks pass false, so onTimeChanged fires only on a real change.
     */
    private final Runnable refreshRunnable = new Runnable() {
        public void run() {
            DateTimeUpdater.this.refresh(false);
        }
    };

    public DateTimeUpdater() {
        // This forced refresh calls onTimeChanged from this constructor, before any subclass
        // constructor has run.
        this.refresh(true);
    }

    /**
     * Each call replaces any pending delayed call with a new one, so only one repeating chain runs.
     */
    public void refresh(final boolean force) {
        Date now = new Date();
        String newDateText = DATE_FORMAT.format(now);
        String newTimeText = TIME_FORMAT.format(now);
        boolean dateChanged = !TextUtils.equals(this.dateText, newDateText);
        boolean timeChanged = !TextUtils.equals(this.timeText, newTimeText);
        if (dateChanged || timeChanged || force) {
            this.dateText = newDateText;
            this.timeText = newTimeText;
            // Forcing reports the date as changed, so the first delivery marks the date as changed
            // even though no earlier value exists.
            this.onTimeChanged(now, dateChanged || force, timeChanged);
        }

        // schedule the next refresh at the start of the next second
        long elapse = (new Date()).getTime() % 1000L;
        HandlerUtils.getMainHandler().removeCallbacks(this.refreshRunnable);
        // For example, at 400 ms past a second, the next tick is posted 600 ms later, so it lands
        // on the next second boundary.
        HandlerUtils.getMainHandler().postDelayed(this.refreshRunnable, 1000L - elapse);
    }

    public abstract void onTimeChanged(Date date, boolean dateChanged, boolean timeChanged);

    public interface DateTimeListener {
        boolean onDateTimeChanged(Date date, boolean dateChanged, boolean timeChanged);

        boolean hasContent(boolean ignoreLocked);
    }
}
