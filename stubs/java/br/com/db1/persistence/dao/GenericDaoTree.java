/*
 * Substituto (stand-in) da biblioteca interna da DB1 que não está disponível em nenhum repositório:
 * somente os membros usados pelo myBatisPersistence.
 */
package br.com.db1.persistence.dao;

import java.util.List;

/**
 * Os métodos get*Condition retornam o id da statement e os get*Parameters os pares nome/valor
 * (MyBatisUtil.createMap) passados a ela; ficam a cargo da subclasse do DAO.
 */
public interface GenericDaoTree<T> {

	void updateAllClassifications(String oldClassification, String newClassification, List<T> classifications);

	List<T> getClassificationsToUpdate(String oldClassification, T node);

	void removeAllChildrens(T node);

	Long getMaxRootClassification(T node);

	String getMaxClassification(T node);

	T mergerNode(T newObject);

	String getMoveCondition();

	Object[] getMoveParameters(String oldClassification, T node);

	String getDeleteChildrenCondition();

	Object[] getDeleteChildrenParameters(T node);

	String getMaxRootCondition();

	Object[] getMaxRootParameters(T node);

	String getMaxCondition();

	Object[] getMaxParameters(T node);
}
