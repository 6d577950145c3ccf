// Stand-in for the tools library.
package org.solvelin.tools.service;

public interface Manager {
}
