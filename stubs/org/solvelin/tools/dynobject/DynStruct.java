// Stand-in for the tools library: a definition's fields, with those of the one it extends.
package org.solvelin.tools.dynobject;

import java.util.HashMap;
import java.util.Map;

public class DynStruct {

	private final Map<String, DynField> fields = new HashMap<String, DynField>();
	private DynStruct parent;

	public void extend(DynStruct parent) {
		this.parent = parent;
	}

	public DynField addDynFieldObject(String name) {
		DynField field = new DynField();
		fields.put(name, field);
		return field;
	}

	public DynField getDynField(String name) {
		DynField field = fields.get(name);
		if (field == null && parent != null)
			return parent.getDynField(name);
		return field;
	}
}
