// Stand-in for the tools library.
package org.solvelin.tools.observer;

public interface Observable {

	void addObserver(Observer observer);
}
