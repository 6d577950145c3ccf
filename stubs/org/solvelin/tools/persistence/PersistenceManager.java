// Stand-in for the tools library: keeps the registered persistence definitions by name.
package org.solvelin.tools.persistence;

import java.util.HashMap;
import java.util.Map;

import org.solvelin.tools.dynobject.DynStruct;

public class PersistenceManager {

	private final Map<String, DynStruct> definitions = new HashMap<String, DynStruct>();

	public DynStruct getDefinition(String name) {
		return definitions.get(name);
	}

	public DynStruct addDefinition(Class theClass, String name, String description, String domainName, String domainUrl) {
		DynStruct definition = new DynStruct();
		definitions.put(name, definition);
		return definition;
	}
}
