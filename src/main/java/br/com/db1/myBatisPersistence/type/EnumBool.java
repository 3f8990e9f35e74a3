/*
 * Enum with only TRUE and FALSE, an explicit boolean value.
 */
package br.com.db1.myBatisPersistence.type;

public enum EnumBool {
	TRUE, FALSE
}
