/*
 * Checked exception for model failures; each constructor passes its message and cause straight to
 * Exception, and the logger is transient so it stays out of serialized state.
 */
package de.quaralix.ax.devtools.uml;

import org.apache.log4j.Logger;

public class AXmodelException extends Exception {
	private transient Logger logger = Logger.getLogger(this.getClass());

	/**
	 * Ctor.
	 */
	public AXmodelException() {
	}

	/**
	 * Ctor.
	 */
	public AXmodelException(String msg) {
		super(msg);
	}

	/**
	 * Ctor.
	 */
	public AXmodelException(Throwable cause) {
		super(cause);
	}

	/**
	 * Ctor.
	 */
	public AXmodelException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
