/*
 * Substituto (stand-in) da biblioteca interna da DB1 que não está disponível em nenhum repositório:
 * somente os membros usados pelo myBatisPersistence.
 */
package br.com.db1.persistence.service;

public interface GenericServiceTree<T> {

	void moveClassification(T rootNode);

	void removeAllChildrens(T node);

	void setNextClassification(T root);
}
