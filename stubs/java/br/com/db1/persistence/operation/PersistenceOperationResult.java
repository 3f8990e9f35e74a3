/*
 * Substituto (stand-in) da biblioteca interna da DB1 que não está disponível em nenhum repositório:
 * somente os membros usados pelo myBatisPersistence.
 */
package br.com.db1.persistence.operation;

public class PersistenceOperationResult<T> {

	private int index;
	private Operation operation;
	private T result;

	public PersistenceOperationResult<T> addIndex(int index) {
		this.index = index;
		return this;
	}

	public PersistenceOperationResult<T> withOperation(Operation operation) {
		this.operation = operation;
		return this;
	}

	public PersistenceOperationResult<T> addResult(T result) {
		this.result = result;
		return this;
	}

	public int getIndex() {
		return index;
	}

	public Operation getOperation() {
		return operation;
	}

	public T getResult() {
		return result;
	}
}
