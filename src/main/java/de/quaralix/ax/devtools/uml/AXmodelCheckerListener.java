package de.quaralix.ax.devtools.uml;

import java.util.EventListener;

/**
 * Regular listener interface used to listen to model checker events.
 */
public interface AXmodelCheckerListener extends EventListener {
    /**
     * Called on a warning event.
     */
    void checkWarning(AXmodelElement source, String warnText);

    /**
     * Called on an error event.
     */
    void checkError(AXmodelElement source, String errText);

    /**
     * Called on a finished event.
     */
    void checkFinished(int result, int errorCount, int warningCount);
}
