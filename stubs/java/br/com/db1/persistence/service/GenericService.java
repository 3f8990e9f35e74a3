/*
 * Substituto (stand-in) da biblioteca interna da DB1 que não está disponível em nenhum repositório:
 * somente os membros usados pelo myBatisPersistence.
 */
package br.com.db1.persistence.service;

import java.io.Serializable;

public interface GenericService<T, ID extends Serializable> {
}
