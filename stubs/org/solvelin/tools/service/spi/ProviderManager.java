// Stand-in for the tools library.
package org.solvelin.tools.service.spi;

public interface ProviderManager {
}
