/*
 * Substituto (stand-in) da biblioteca interna da DB1 que não está disponível em nenhum repositório:
 * somente os membros usados pelo myBatisPersistence.
 */
package br.com.db1.exception.persistence;

public class DB1MergeException extends DB1PersistenceException {

	private static final long serialVersionUID = 1L;

	public DB1MergeException(String message, Throwable cause) {
		super(message, cause);
	}
}
