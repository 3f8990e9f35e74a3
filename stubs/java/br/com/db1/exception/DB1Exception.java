/*
 * Substituto (stand-in) da biblioteca interna da DB1 que não está disponível em nenhum repositório:
 * somente os membros usados pelo myBatisPersistence.
 */
package br.com.db1.exception;

public class DB1Exception extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public DB1Exception(String message) {
		super(message);
	}

	public DB1Exception(String message, Throwable cause) {
		super(message, cause);
	}
}
