// Stand-in for the tools library.
package org.solvelin.tools.persistence.exception;

public class PersistenceException extends Exception {

	public PersistenceException(String message) {
		super(message);
	}
}
