/*
 * Substituto (stand-in) da biblioteca interna da DB1 que não está disponível em nenhum repositório:
 * somente os membros usados pelo myBatisPersistence.
 */
package br.com.db1.exception.validation;

import br.com.db1.exception.DB1Exception;

public class DB1ParameterInvalidException extends DB1Exception {

	private static final long serialVersionUID = 1L;

	public DB1ParameterInvalidException(String message) {
		super(message);
	}
}
