/*
 * Substituto (stand-in) da biblioteca interna da DB1 que não está disponível em nenhum repositório:
 * somente os membros usados pelo myBatisPersistence.
 */
package br.com.db1.persistence.tree;

/**
 * Nó de uma árvore de classificações com pontos, como "1.02.3".
 */
public interface IDB1TreeProvider {

	String getClassification();

	void setClassification(String classification);

	IDB1TreeProvider getParent();

	int getMaxLevelClassification();

	/**
	 * Formato dos níveis, como "9.99.999", ou null para não formatar.
	 */
	String getClassificationFormat();
}
