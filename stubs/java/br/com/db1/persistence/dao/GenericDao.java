/*
 * Substituto (stand-in) da biblioteca interna da DB1 que não está disponível em nenhum repositório:
 * somente os membros usados pelo myBatisPersistence.
 */
package br.com.db1.persistence.dao;

import java.io.Serializable;
import java.util.List;

public interface GenericDao<T, ID extends Serializable> {

	List<T> findByCondition(String condition, Object... attributes);

	List<T> findByCondition(String condition, int firsResult, int maxResult, Object... attributes);

	List<T> findByObject(T object);

	List<T> findByObject(T object, int firsResult, int maxResult);

	T findById(ID id);

	T save(T object);

	T update(T object);

	void remove(T object);

	T saveOrUpdate(T object);

	List<T> findAll();
}
