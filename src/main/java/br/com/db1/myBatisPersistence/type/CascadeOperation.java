/*
 * Four persistence operations: insert, update, delete, and insert-or-update.
 */
package br.com.db1.myBatisPersistence.type;

public enum CascadeOperation {
	INSERT,UPDATE,DELETE,INSERTORUPDATE
}
