/*
 * Three cascade relation kinds: embedded, join table, child list.
 */
package br.com.db1.myBatisPersistence.type;

public enum MBCascadeType {
	EMBEDDED,JOINTABLE,CHILDLIST
}
