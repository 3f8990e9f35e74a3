/*
 * Stores tree nodes identified by hierarchical classification strings, on top of the generic
 * MyBatis DAO. Queries run through the shared session template, using statement names and
 * parameter lists from the getMoveCondition, getDeleteChildrenCondition, getMaxRootCondition and
 * getMaxCondition families, each list packed into a map by MyBatisUtil.createMap.
 */
package br.com.db1.myBatisPersistence.dao;

import br.com.db1.exception.persistence.DB1PersistenceException;
import br.com.db1.library.tree.ClassificationUtil;
import br.com.db1.myBatisPersistence.util.MyBatisUtil;
import br.com.db1.persistence.dao.GenericDaoTree;
import br.com.db1.persistence.tree.IDB1TreeProvider;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * Classe responsável por implementar de um DAO de Árvore usando o MyBatis 
 * 
 */
public abstract class GenericMyBatisDaoTreImpl<T extends IDB1TreeProvider, ID extends Serializable> 
    extends GenericMyBatisDaoImpl<T, ID>
    implements GenericDaoTree<T> {

    public GenericMyBatisDaoTreImpl(Class<T> typeClass) {
        super(typeClass);
    }

    /**
     * 
     * Altera as classificações hierarquícas das classificações que serão alteradas,
     * substituindo o prefixo antigo pelo novo e atualizando cada registro.
     * 
     * @param oldClassification
     * @param newClassification
     * @param classifications
     * @throws DB1PersistenceException
     */
    @Override
    public void updateAllClassifications(String oldClassification, String newClassification, List<T> classifications)
    	throws DB1PersistenceException {
        // Each node is updated through its entity's default update statement, so the list is
        // written one row per call in list order.
        for (T no : classifications) {
            // replaceFirst reads oldClassification as a regular expression and rewrites only its
            // first match, e.g. old "1.2", new "3.1" turns "1.2.5" into "3.1.5".
            String classficationName = no.getClassification().replaceFirst(oldClassification, newClassification);
            no.setClassification(classficationName);
            update(no);
        }
    }
    
	@Override
	public List<T> getClassificationsToUpdate(String oldClassification, T node) throws DB1PersistenceException {
		return getDB1SqlSessionTemplate()
								.selectList(getMoveCondition(), MyBatisUtil.createMap(getMoveParameters(oldClassification, node)));
	}
	
	
	@Override
	public void removeAllChildrens(T node) throws DB1PersistenceException {
		getDB1SqlSessionTemplate().delete(getDeleteChildrenCondition(), MyBatisUtil.createMap(getDeleteChildrenParameters(node)));
	}

	@Override
	public Long getMaxRootClassification(T node) throws DB1PersistenceException {
		// A null result means no root exists yet, so the method returns 0.
		Object value = getDB1SqlSessionTemplate().selectOne(getMaxRootCondition(), MyBatisUtil.createMap(getMaxRootParameters(node)));
		String max;
		if (value == null){
			max = "0";
		} else {
			max = (String)value;
			String[] positions = ClassificationUtil.getArray(max);
			// Only the first level is kept from a multi-level value, so the result is always a
			// root position; Long.valueOf throws if that text is not numeric.
			if (positions.length > 1){
				max = positions[0];
			}
		}
		return Long.valueOf(max);
	}
	
	/**
	 * Retorna a maior classificação encontrada, truncada ao nível logo abaixo
	 * da classificação base (a do pai, ou a do próprio nó quando não há pai)
	 */
	@Override
	public String getMaxClassification(T node) throws DB1PersistenceException {
		String value = null;
		Object max = getDB1SqlSessionTemplate().selectOne(getMaxCondition(), MyBatisUtil.createMap(getMaxParameters(node)));
		
		if (max != null){
			value = (String)max;
		}

		if (value != null){
			String[] arrayBase = null;
			if (node.getParent() != null){
				arrayBase = ClassificationUtil.getArray(node.getParent().getClassification());
			} else {
				arrayBase = ClassificationUtil.getArray(node.getClassification());
			}
			
			// Example: base with 2 levels and a found value with 4 levels keeps the first 3
			// levels; a value no deeper than base + 1 is returned unchanged.
			String[] arrayValue = ClassificationUtil.getArray(value);
			if (arrayValue.length > arrayBase.length){
				String[] ar = new String[arrayBase.length + 1];
				for (int i = 0; i < arrayBase.length+1; i++){
					ar[i] = arrayValue[i];
				}
				value = ClassificationUtil.transformArrayInClassification(ar);
			}
		}
		return value;
	}
	
	@Override
	public T mergerNode(T newObject) throws DB1PersistenceException {
		// Uses the entity's default insert and update statements.
		return saveOrUpdate(newObject);
	}
}
