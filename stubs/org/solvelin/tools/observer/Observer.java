// Stand-in for the tools library.
package org.solvelin.tools.observer;

public interface Observer {

	void update(Observable observable, Object notification);
}
