/*
 * Substituto (stand-in) da biblioteca interna da DB1 que não está disponível em nenhum repositório:
 * somente os membros usados pelo myBatisPersistence.
 */
package br.com.db1.persistence.operation;

public enum Operation {
	INSERT, EDIT, REMOVE
}
