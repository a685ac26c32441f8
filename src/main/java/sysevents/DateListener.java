package sysevents;

/** A view that shows the date or time and is told when either changes (see ReceiverRegistry). */
public interface DateListener {
    void onDateChange();

    void onTimeChange();

    void onTimeTick();

    /** Stops the view's once-a-second updates (a clock's second hand). */
    void removeSecondUpdate();
}
