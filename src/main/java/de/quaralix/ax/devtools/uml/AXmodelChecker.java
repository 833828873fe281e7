package de.quaralix.ax.devtools.uml;

import javax.swing.event.EventListenerList;

/**
 * Abstract base class for all model checkers.
 */
public abstract class AXmodelChecker {

    /**
     * validation was ok.
     */
    public static final int RESULT_OK = 0;
    /**
     * validation was ok, but has warnings.
     */
    public static final int RESULT_WARNINGS = 1;
    /**
     * validation failed.
     */
    public static final int RESULT_ERRORS = 2;

    /**
     * Event list to handle listener.
     */
    EventListenerList listenerList = null;

    /**
     * Default constructor.
     */
    protected AXmodelChecker() {
        // Some initialization.
        listenerList = new EventListenerList();
    }

    /**
     * Perform the model check. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc --></i></b> <br>
     *
     * @param model The model to be checked.
     *
     * @return The result.
     *
     * @ax.property read-only
     */
    public abstract int check(AXmodel model);

    /**
     * Get the number of errors. <br>
     *
     * @return The number of errors found.
     */
    public abstract int getErrorCount();

    /**
     * Get the number of warnings. <br>
     *
     * @return The number of warnings found.
     */
    public abstract int getWarningCount();

    // ===================================== Listener handling =====================================
    /**
     * Register a regualar listener. <br>
     */
    public void addModelCheckerListener(AXmodelCheckerListener l) {
        // The listener class is the type key in the EventListenerList, so add and remove must use
        // this same key.
        listenerList.add(AXmodelCheckerListener.class, l);
    }

    /**
     * Unregister a regualar listener. <br>
     */
    public void removeModelCheckerListener(AXmodelCheckerListener l) {
        // The key must match the one used when adding, or the listener stays registered.
        listenerList.remove(AXmodelCheckerListener.class, l);
    }

    /**
     * Fire an error event.
     */
    public void fireErrorEvent(AXmodelElement source, String errText) {
        // The array holds pairs of type key and listener. Walking down by 2 from the end visits
        // the most recently added listener first. Example: two listeners give 4 entries, checked
        // at indices 2 and then 0.
        Object[] listeners = listenerList.getListenerList();
        // Fire the event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            // The type key is compared by identity; pairs registered under any other class are
            // skipped.
            if (listeners[i] == AXmodelCheckerListener.class) {
                // Has a model checker listener.
                ((AXmodelCheckerListener) listeners[i + 1]).checkError(source, errText);
            }
        }
    }

    /**
     * Fire a warning event.
     */
    public void fireWarningEvent(AXmodelElement source, String warnText) {
        Object[] listeners = listenerList.getListenerList();
        // Fire the event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == AXmodelCheckerListener.class) {
                // Has a model checker listener.
                ((AXmodelCheckerListener) listeners[i + 1]).checkWarning(source, warnText);
            }
        }
    }

    /**
     * Fire a finished event.
     */
    public void fireFinishedEvent(int result, int errorCount, int warningCount) {
        // The result should be one of the RESULT_ constants, passed along with both counts.
        Object[] listeners = listenerList.getListenerList();
        // Fire the event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == AXmodelCheckerListener.class) {
                // Has a model checker listener.
                ((AXmodelCheckerListener) listeners[i + 1]).checkFinished(result, errorCount, warningCount);
            }
        }
    }
}
