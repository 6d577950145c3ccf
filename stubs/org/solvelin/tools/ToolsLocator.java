// Stand-in for the tools library: hands out the one persistence manager.
package org.solvelin.tools;

import org.solvelin.tools.persistence.PersistenceManager;

public class ToolsLocator {

	private static final PersistenceManager PERSISTENCE_MANAGER = new PersistenceManager();

	public static PersistenceManager getPersistenceManager() {
		return PERSISTENCE_MANAGER;
	}
}
