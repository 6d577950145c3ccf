// Stand-in for the tools library: the values saved under a definition's fields.
package org.solvelin.tools.persistence;

import java.util.HashMap;
import java.util.Map;

import org.solvelin.tools.dynobject.DynField;
import org.solvelin.tools.dynobject.DynStruct;
import org.solvelin.tools.persistence.exception.PersistenceException;

public class PersistentState {

	private final DynStruct definition;
	private final Map<String, Object> values = new HashMap<String, Object>();

	public PersistentState(DynStruct definition) {
		this.definition = definition;
	}

	public void set(String name, Object value) throws PersistenceException {
		DynField field = definition.getDynField(name);
		if (field == null)
			throw new PersistenceException("No field " + name);
		if (value != null && !field.getClassOfValue().isInstance(value))
			throw new PersistenceException("Field " + name + " takes " + field.getClassOfValue().getName());
		values.put(name, value);
	}

	public Object get(String name) {
		return values.get(name);
	}
}
