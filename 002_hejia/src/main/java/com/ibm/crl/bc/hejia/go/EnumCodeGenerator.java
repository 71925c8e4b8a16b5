/*
 * Renders a Java enum as a Go string type and a const block. For example, enum Color {RED} gives
 * type Color string and Color_RED Color = "RED".
 */
package com.ibm.crl.bc.hejia.go;

public class EnumCodeGenerator {

	public static String generate(Class<?> c) {
		StringBuffer sb = new StringBuffer("type " + c.getSimpleName() + " string");
		sb.append("\n");
		sb.append("\n");
		sb.append("const (").append("\n");
		Enum<?>[] constants = (Enum<?>[]) c.getEnumConstants();

		for (Enum<?> value : constants) {
			sb.append("\t" + c.getSimpleName() + "_" + value.name() + " " + c.getSimpleName() + " = " + "\""
					+ value.name() + "\"").append("\n");
		}
		sb.append(")").append("\n\n");

		return sb.toString();
	}
}
