// Stand-in for the tools library.
package org.solvelin.tools.util;

public interface Callable {

	Object call() throws Exception;
}
