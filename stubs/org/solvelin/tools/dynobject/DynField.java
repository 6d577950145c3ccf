// Stand-in for the tools library: a field of a definition and the class of its value.
package org.solvelin.tools.dynobject;

public class DynField {

	private Class classOfValue = Object.class;

	public DynField setClassOfValue(Class c) {
		classOfValue = c;
		return this;
	}

	public Class getClassOfValue() {
		return classOfValue;
	}
}
