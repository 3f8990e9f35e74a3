package br.com.db1.myBatisPersistence.dao;

import br.com.db1.exception.persistence.DB1PersistenceException;
import br.com.db1.myBatisPersistence.annotations.process.EntityAnnotationRender;
import br.com.db1.myBatisPersistence.spring.DB1SqlSessionDaoSupport;
import br.com.db1.myBatisPersistence.spring.DB1SqlSessionTemplate;
import br.com.db1.myBatisPersistence.util.MyBatisUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.session.RowBounds;

/**
 * Serviço para entidades quaiquer. Esta classe permite persitir, remover,
 * atualizar e pesquisar entidades parametrizadas conforme o objeto especificado
 * no seu construtor.
 *         
 */
public class GenericMyBatisDaoImpl<T, ID extends Serializable> extends
		DB1SqlSessionDaoSupport implements GenericMyBatisDao<T, ID> {

	private Class<T> type;
	private String nameSpace;

    public DB1SqlSessionTemplate getDB1SqlSessionTemplate() {
        // The session set on this DAO must be a DB1SqlSessionTemplate, or every operation fails
        // with ClassCastException.
        return (DB1SqlSessionTemplate) getSqlSession();
    }
	
	/**
	 * The entity type is fixed here. It selects the annotation render used for both the namespace
	 * and the default statement names.
	 */
	public GenericMyBatisDaoImpl(Class<T> typeClass) {
		this.type = typeClass;
	}

	public Class<T> getType() {
		return type;
	}

	@Override
	public List<T> findByConditionMap(String statement, String condition,
			Map<String, Object> mapa) throws DB1PersistenceException {
		return (List<T>) this.getDB1SqlSessionTemplate().findByConditionMap(
				MyBatisUtil.addNameSpace(getNameSpace(), statement), condition,
				mapa);
	}

	@Override
	public List<T> findByConditionMap(String statement, String condition,
			Map<String, Object> mapa, int firsResult, int maxResult)
			throws DB1PersistenceException {
		return (List<T>) this.getDB1SqlSessionTemplate().findByConditionMap(
				MyBatisUtil.addNameSpace(getNameSpace(), statement), condition,
				mapa, firsResult, maxResult);
	}

	/**
	 * The namespace is looked up from the entity type on every call. Statement names passed to the
	 * overloads that use it are relative to that namespace.
	 */
	private String getNameSpace() {
		return EntityAnnotationRender.getEntityAnnotationRenderByType(getType())
				.getNameSpace();
	}

	@Override
	public List<T> findByConditionStatement(String statement, String condition,
			Object... attributes) throws DB1PersistenceException {
		return (List<T>) this.getDB1SqlSessionTemplate()
				.findByConditionStatement(
						MyBatisUtil.addNameSpace(getNameSpace(), statement),
						condition, attributes);
	}

	@Override
	public List<T> findByConditionStatement(String statement, String condition,
			int firsResult, int maxResult, Object... attributes)
			throws DB1PersistenceException {
		return (List<T>) this.getDB1SqlSessionTemplate()
				.findByConditionStatement(
						MyBatisUtil.addNameSpace(getNameSpace(), statement),
						condition, firsResult, maxResult, attributes);
	}

	/**
	 * Procura por entidades através da condição informada, usando o statement
	 * de busca por condição da entidade
	 * 
	 * @param condition condição a ser colocada dentro da cláusula 'WHERE'
	 * @param attributes attributos que subistituirão a interrogação da cláusula
	 * @return uma lista de entidades do Domain
	 */
	@Override
	public List<T> findByCondition(String condition, Object... attributes)
			throws DB1PersistenceException {
		return findByConditionStatement(getEntityAnnotationRender().findByConditionStatementName, condition, attributes);
	}

	/**
	 * Procura por entidades através da condição informada, usando o statement
	 * de busca por condição da entidade
	 * 
	 * @param condition condição a ser colocada dentro da cláusula 'WHERE'
	 * @param firsResult
	 * @param maxResult
	 * @param attributes attributos que subistituirão a interrogação da cláusula
	 * @return uma lista de entidades do Domain
	 */
	@Override
	public List<T> findByCondition(String condition, int firsResult, int maxResult,
			Object... attributes) throws DB1PersistenceException {
		return findByConditionStatement(getEntityAnnotationRender().findByConditionStatementName, condition, firsResult, maxResult, attributes);
	}

	/**
	 * Retorna a EntityAnnotationRender referente ao type
	 * 
	 * @return EntityAnnotationRender
	 */
	protected EntityAnnotationRender getEntityAnnotationRender() {
		return EntityAnnotationRender.getEntityAnnotationRenderByType(getType());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<T> findByObject(T object) {
		return findByObject(
				getEntityAnnotationRender().findByObjectStatementName, object);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<T> findByObject(T object, int firsResult, int maxResult) {
		return findByObject(
				getEntityAnnotationRender().findByObjectStatementName, object, firsResult, maxResult);
	}	

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<T> findByObject(String statement, T object) {
		return (List<T>) this.getDB1SqlSessionTemplate().findByObject(
				MyBatisUtil.addNameSpace(getNameSpace(), statement), object,
				false);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<T> findByObject(String statement, T object, int firsResult,
			int maxResult) {
		return (List<T>) this.getDB1SqlSessionTemplate().findByObject(
				MyBatisUtil.addNameSpace(getNameSpace(), statement), object, false,
				firsResult, maxResult);
	}

	/**
	 * 
	 * @param condition
	 * @param mapa
	 * @return
	 * @throws DB1PersistenceException
	 */
	@Override
	public List<T> findByConditionMap(String condition, Map<String, Object> mapa)
			throws DB1PersistenceException {
		return findByConditionMap(
				getEntityAnnotationRender().findByObjectStatementName,
				condition, mapa);
	}

	/**
	 * 
	 * @param condition
	 * @param mapa
	 * @param firsResult
	 * @param maxResult
	 * @return
	 * @throws DB1PersistenceException
	 */
	@Override
	public List<T> findByConditionMap(String condition,
			Map<String, Object> mapa, int firsResult, int maxResult)
			throws DB1PersistenceException {
		return findByConditionMap(
				getEntityAnnotationRender().findByObjectStatementName,
				condition, mapa, firsResult, maxResult);
	}

	/**
	 * 
	 * @param id
	 * @return
	 */
	@Override
	public T findById(ID id) {
		return findById(getEntityAnnotationRender().findByIdStatementName, id);
	}

	/**
	 * 
	 * @param statement
	 * @param id
	 * @return
	 */
	@Override
	public T findById(String statement, ID id) {
		// The entity type goes along with the id so the template can map the result.
		return (T) this.getDB1SqlSessionTemplate().findById(
				MyBatisUtil.addNameSpace(getNameSpace(), statement), id,
				getType());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public T save(String statement, T object) {
		this.getDB1SqlSessionTemplate().insert(
				MyBatisUtil.addNameSpace(getNameSpace(), statement), object);
		// The same instance that was given is returned. This class makes no copy.
		return object;
	}

	/**
	 * 
	 * @param object
	 * @return
	 */
	@Override
	public T save(T object) {
		return save(getEntityAnnotationRender().insertStatementName, object);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public T update(String statement, T object) {
		this.getDB1SqlSessionTemplate().update(
				MyBatisUtil.addNameSpace(getNameSpace(), statement), object);
		return object;
	}

	/**
	 * 
	 * @param object
	 * @return
	 */
	@Override
	public T update(T object) {
		return update(getEntityAnnotationRender().updateStatementName, object);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void remove(String statement, T object) {
		this.getDB1SqlSessionTemplate().delete(
				MyBatisUtil.addNameSpace(getNameSpace(), statement), object);
	}

	/**
	 * 
	 * @param object
	 */
	@Override
	public void remove(T object) {
		remove(getEntityAnnotationRender().deleteStatementName, object);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removeWithoutCascade(String statement, T object) {
		// The statement name goes to the template exactly as given. Unlike remove, no entity
		// namespace is added here.
		this.getDB1SqlSessionTemplate().deleteWithoutCascade(statement, object);
	}

	@Override
	public void removeWithoutCascade(T object) {
		removeWithoutCascade(getEntityAnnotationRender().deleteStatementName,
				object);
	}

	@Override
	public T saveWithoutCascade(String statement, T object) {
		// As in removeWithoutCascade, the statement name is passed without the entity namespace.
		this.getDB1SqlSessionTemplate().insertWithoutCascade(statement, object);
		return object;
	}

	@Override
	public T saveWithoutCascade(T object) {
		return saveWithoutCascade(
				getEntityAnnotationRender().insertStatementName, object);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public T updateWithoutCascade(String statement, T object) {
		// The statement name is passed without the entity namespace.
		this.getDB1SqlSessionTemplate().updateWithoutCascade(statement, object);
		return object;
	}

	/**
	 * 
	 * @param object
	 * @return
	 */
	@Override
	public T updateWithoutCascade(T object) {
		return updateWithoutCascade(
				getEntityAnnotationRender().updateStatementName, object);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public T saveOrUpdate(String insertStatement, String updateStatement,
			T object) {
		// Both statement names are passed exactly as given, with no entity namespace added.
		this.getDB1SqlSessionTemplate().insertOrUpdate(insertStatement,
				updateStatement, object);
		return object;
	}

	/**
	 * 
	 * @param object
	 * @return
	 */
	@Override
	public T saveOrUpdate(T object) {
		return saveOrUpdate(
				getEntityAnnotationRender().insertStatementName,
				getEntityAnnotationRender().updateStatementName, object);
	}

	@Override
	public List<T> findAll() {
		// "1 = 1" is always true, so every row is returned. The map is null because the condition
		// has no variables.
		return findByConditionMap("1 = 1", null);
	}

	@Override
	public List<T> findAll(String statement) {
		// The statement still gets the entity namespace, because findByConditionMap adds it.
		return findByConditionMap(statement, "1 = 1", null);
	}

	/**
	 * @param id
	 */
	public void removeById(ID id) throws DB1PersistenceException {
		// An id that is not found is ignored and nothing is removed. Removal goes through remove,
		// so it follows the cascade delete statement.
		T object = findById(id);
		if (object != null) {
			remove(object);
		}
	}

	/**
	 * Query Find
	 * 
	 * @param statement
	 *            - statement SQL a ser utilizado
	 * @param parameter
	 *            - o parâmetro para os campos onde define quem deverá ser
	 *            retornado
	 * @return Lista de Objetos
	 */
	@Override
	public List<T> find(String statement, Object parameter) {
		// find and findOne pass the statement without a namespace, so the caller must give the
		// full name.
		return this.getDB1SqlSessionTemplate().selectList(statement, parameter);
	}

	/**
	 * Query FindOne
	 * 
	 * @param statement
	 *            - statement SQL a ser utilizado
	 * @param parameter
	 *            - o parâmetro para os campos onde define quem deverá ser
	 *            retornado
	 * @return o objeto encontrado
	 */
	@Override
	public T findOne(String statement, Object parameter) {
		return (T) this.getDB1SqlSessionTemplate().selectOne(statement,
				parameter);
	}

	/**
	 * Query Find com Paginação
	 * 
	 * @param statement
	 *            - statement SQL a ser utilizado
	 * @param parameter
	 *            - o parâmetro para os campos onde define quem deverá ser
	 *            retornado
	 * @return Lista de Objetos
	 */
	@Override
	public List<T> find(String statement, Object parameter, int firsResult,
			int maxResult) {
		// RowBounds takes an offset and a limit. With firsResult 20 and maxResult 10, rows 21 to
		// 30 of the result are returned.
		RowBounds rowBounds = new RowBounds(firsResult, maxResult);
		return this.getDB1SqlSessionTemplate().selectList(statement, parameter,
				rowBounds);
	}
}
