/*
 * Substituto (stand-in) da biblioteca interna da DB1 que não está disponível em nenhum repositório:
 * somente os membros usados pelo myBatisPersistence.
 */
package br.com.db1.persistence.operation;

/**
 * Uma operação a aplicar; as operações são ordenadas pelo índice.
 */
public class PersistenceOperation<T> implements Comparable<PersistenceOperation<T>> {

	private Operation operation;
	private T newObject;
	private T oldObject;
	private int index;

	public PersistenceOperation(Operation operation, T newObject, T oldObject, int index) {
		this.operation = operation;
		this.newObject = newObject;
		this.oldObject = oldObject;
		this.index = index;
	}

	public Operation getOperation() {
		return operation;
	}

	public T getNewObject() {
		return newObject;
	}

	public T getOldObject() {
		return oldObject;
	}

	public int getIndex() {
		return index;
	}

	public int compareTo(PersistenceOperation<T> other) {
		return Integer.compare(index, other.index);
	}
}
