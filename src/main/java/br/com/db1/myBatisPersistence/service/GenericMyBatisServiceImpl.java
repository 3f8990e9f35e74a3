package br.com.db1.myBatisPersistence.service;

import br.com.db1.exception.DB1Exception;
import br.com.db1.exception.persistence.DB1FindException;
import br.com.db1.exception.persistence.DB1MergeException;
import br.com.db1.exception.persistence.DB1PersistenceException;
import br.com.db1.exception.persistence.DB1RemoveException;
import br.com.db1.internationalization.DB1Bundle;
import br.com.db1.logger.DB1Logger;
import br.com.db1.myBatisPersistence.dao.GenericMyBatisDao;
import br.com.db1.persistence.operation.Operation;
import br.com.db1.persistence.operation.PersistenceOperation;
import br.com.db1.persistence.operation.PersistenceOperationResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;

/**
 * <p>
 * Classe Service do MyBatis que implementar a interface
 * {@link GenericMyBatisService} e tem a função de adicionar a Lógica de
 * Negócios e os métodos genéricos do CRUD.<br>
 * Utiliza o Logger {@link #log} do Log4J para todos os registros. <br>
 * Utiliza a classe {@link GenericMyBatisDao} para acessar o banco de
 * dados e todas as operações de persistência.<br>
 * </p>
 * 
 * <p>
 * <b>CallBack</b> das operações de CRUD do
 * {@link #saveOrUpdate(Object, Object)},{@link #update(Object, Object)},
 * {@link #save(Object)},{@link #remove(Object)} devem ser implementados os
 * métodos como {@link #beforeSave(Object, Object)},
 * {@link #afterSave(Object, Object)} e {@link #beforeRemove(Object)}.
 * 
 * @see GenericMyBatisServiceImpl#setGenericDao(GenericMyBatisDao)
 * 
 * @param <T>
 *            Objeto de Persistência
 * @param <ID>
 *            Tipo do Id do Objeto {@link Serializable}
 */
public class GenericMyBatisServiceImpl<T, ID extends Serializable> implements GenericMyBatisService<T, ID> {

	/**
	 * Instância da Classe GenericDao {@link GenericMyBatisDao}
	 */
	private GenericMyBatisDao<T, ID> genericDao;

	/**
	 * Instância do Log4J {@link Logger}.
	 */
	private DB1Logger log = new DB1Logger(Logger.getLogger(getClass()));

	/**
	 * Define a instância do {@link GenericMyBatisDao} usada pelo service.
	 * 
	 * @param dao
	 *            {@link GenericMyBatisDao}
	 */
	public void setGenericDao(GenericMyBatisDao<T, ID> dao) {
		// Must be set before any operation. Without it each call fails with a
		// NullPointerException, which the catch blocks wrap in that call's DB1 exception.
		this.genericDao = dao;
	}

	/**
	 * Método Callback do método {@link #remove(Object)} para executar
	 * tarefas de persistência antes de ser removido o Objeto.<br>
	 * <b>Obs.</b>Custumizar as Regras na implementação deste Método
	 * 
	 * @param obj
	 *            {@link Object} Objeto de persistência
	 * @throws DB1PersistenceException
	 */
	protected void beforeRemove(Object obj) throws DB1PersistenceException {
	}

	/**
	 * Método Callback dos métodos
	 * {@link #saveOrUpdate(Object, Object)},{@link #update(Object, Object)},
	 * {@link #save(Object)} para executar tarefas de persistência antes de ser
	 * atualizado o Objeto.<br>
	 * <b>Obs.</b>Custumizar as Regras na implementação deste Método.
	 * 
	 * @param newObject
	 *            {@link Object}, Objeto de persistência Novo;
	 * @param oldObject
	 *            {@link Object}, Objeto de persistência Atual;
	 * @throws DB1PersistenceException
	 */
	protected void beforeSave(T newObject, T oldObject) throws DB1PersistenceException {
	}

	/**
	 * Método Callback dos métodos
	 * {@link #saveOrUpdate(Object, Object)},{@link #update(Object, Object)} e
	 * {@link #save(Object)}para executar tarefas de persistência depois de ser
	 * atualizado o Objeto.<br>
	 * <b>Obs.</b>Custumizar as Regras na implementação deste Método
	 * 
	 * @param newObject
	 *            {@link Object}, Objeto de persistência Novo;
	 * @param oldObject
	 *            {@link Object}, Objeto de persistência Atual;
	 * @throws DB1PersistenceException
	 */
	protected void afterSave(T newObject, T oldObject) throws DB1PersistenceException {
	}

	public void remove(T obj) throws DB1PersistenceException {
		remove(null, obj);
	}

	@Override
	public void remove(String statement, T obj) throws DB1PersistenceException {
		// beforeRemove runs inside the try, so a DB1PersistenceException it throws is logged and
		// rethrown as is. Anything else it throws is wrapped in DB1RemoveException.
		try {
			beforeRemove(obj);
			if (statement == null) {
				this.genericDao.remove(obj);
			} else {
				this.genericDao.remove(statement, obj);
			}
		} catch (DataAccessException e) {
			log.error(e.getMessage(), e);
			throw new DB1RemoveException(DB1Bundle.getMessage("br.com.db1.persistence.resource.messages",
					"comp.core.persistence.remove.obj.errror"), e);

		} catch (DB1PersistenceException e) {
			log.error(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw new DB1RemoveException(DB1Bundle.getMessage("br.com.db1.persistence.resource.messages",
					"comp.core.persistence.remove.obj.errror"), e);

		}
	}

	/**
	 * Executa a operação de saveOrUpdate no {@link GenericMyBatisDao},
	 * usando os statements informados quando o de inserção não for nulo.
	 * 
	 * @param insertStatement
	 *            Statement de inserção ou null para o padrão;
	 * @param udpateStatement
	 *            Statement de atualização;
	 * @param newObject
	 *            {@link Object}, Objeto de persistência Novo;
	 * @return O objeto salvo ou atualizado
	 * @throws {@link DB1PersistenceException}
	 */
	protected T internalSaveOrUpdate(String insertStatement, String udpateStatement, T newObject) throws DB1PersistenceException {
		try {
			// Only insertStatement selects the path. When it is null, updateStatement is ignored
			// and both default statements are used. When it is set, updateStatement is passed on
			// even if null.
			if (insertStatement != null) {
				return this.genericDao.saveOrUpdate(insertStatement, udpateStatement, newObject);
			} else {
				return this.genericDao.saveOrUpdate(newObject);
			}
		} catch (DataAccessException e) {
			log.error(e.getMessage(), e);
			throw new DB1MergeException(DB1Bundle.getMessage("br.com.db1.persistence.resource.messages",
					"comp.core.persistence.internal.save.error"), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw new DB1MergeException(DB1Bundle.getMessage("br.com.db1.persistence.resource.messages",
					"comp.core.persistence.internal.save.error"), e);

		}
	}

	/**
	 * Executa a operação de save no {@link GenericMyBatisDao}, usando o
	 * statement informado quando não for nulo.
	 * 
	 * @param statement
	 *            Statement de inserção ou null para o padrão;
	 * @param newObject
	 *            {@link Object}, Objeto de persistência Novo;
	 * @return O objeto salvo.
	 * @throws {@link DB1PersistenceException}
	 */
	protected T internalSave(String statement, T newObject) throws DB1PersistenceException {
		try {
			if (statement != null) {
				return this.genericDao.save(statement, newObject);
			} else {
				return this.genericDao.save(newObject);
			}

		} catch (DataAccessException e) {
			log.error(e.getMessage(), e);
			throw new DB1MergeException(DB1Bundle.getMessage("br.com.db1.persistence.resource.messages",
					"comp.core.persistence.internal.save.error"), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw new DB1MergeException(DB1Bundle.getMessage("br.com.db1.persistence.resource.messages",
					"comp.core.persistence.internal.save.error"), e);

		}
	}

	/**
	 * Executa a operação de update no {@link GenericMyBatisDao}, usando o
	 * statement informado quando não for nulo.
	 * 
	 * @see #internalSaveOrUpdate(String, String, Object)
	 */
	protected T internalUpdate(String statement, T newObject) throws DB1PersistenceException {
		try {
			// A null statement selects the DAO's default update mapping.
			if (statement != null) {
				return this.genericDao.update(statement, newObject);
			} else {
				return this.genericDao.update(newObject);
			}

		} catch (DataAccessException e) {
			log.error(e.getMessage(), e);
			throw new DB1MergeException(DB1Bundle.getMessage("br.com.db1.persistence.resource.messages",
					"comp.core.persistence.internal.save.error"), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw new DB1MergeException(DB1Bundle.getMessage("br.com.db1.persistence.resource.messages",
					"comp.core.persistence.internal.save.error"), e);

		}
	}

	public T saveOrUpdate(T newObject) throws DB1PersistenceException {
		return this.saveOrUpdate(newObject, null);
	}

	public T saveOrUpdate(T newObject, T oldObject) throws DB1PersistenceException {
		return this.saveOrUpdate(null, null, newObject, oldObject);
	}

	@Override
	public T saveOrUpdate(String insertStatement, String updateStatement, T newObject) throws DB1PersistenceException {
		return this.saveOrUpdate(insertStatement, updateStatement, newObject, null);
	}

	@Override
	public T saveOrUpdate(String insertStatement, String updateStatement, T newObject, T oldObject) throws DB1PersistenceException {
		// beforeSave runs outside internalSaveOrUpdate's try, so its DB1PersistenceException
		// reaches the caller unwrapped and unlogged here. afterSave gets the object returned by
		// the DAO, not newObject, and is skipped if the DAO fails.
		this.beforeSave(newObject, oldObject);
		T resultOperation = this.internalSaveOrUpdate(insertStatement, updateStatement, newObject);
		this.afterSave(resultOperation, oldObject);
		return resultOperation;
	}

	public T save(T newObject) throws DB1PersistenceException {
		return this.save(null, newObject);
	}

	@Override
	public T save(String statement, T newObject) throws DB1PersistenceException {
		// Save always passes a null oldObject to both callbacks, so overrides must accept null
		// there.
		this.beforeSave(newObject, null);
		T resultOperation = this.internalSave(statement, newObject);
		this.afterSave(resultOperation, null);
		return resultOperation;
	}

	public T update(T newObject) throws DB1PersistenceException {
		return this.update(newObject, null);
	}

	public T update(T newObject, T oldObject) throws DB1PersistenceException {
		return this.update(null, newObject, oldObject);
	}

	@Override
	public T update(String statement, T newObject) throws DB1PersistenceException {
		return this.update(statement, newObject, null);
	}

	@Override
	public T update(String statement, T newObject, T oldObject) throws DB1PersistenceException {
		// Same order as saveOrUpdate: callbacks run outside the wrapping try, and afterSave sees
		// the DAO's returned object.
		this.beforeSave(newObject, oldObject);
		T resultOperation = this.internalUpdate(statement, newObject);
		this.afterSave(resultOperation, oldObject);
		return resultOperation;
	}

	public T findById(ID id) throws DB1PersistenceException {
		return this.findById(null, id);
	}

	@Override
	public T findById(String statement, ID id) throws DB1PersistenceException {
		try {
			// A null statement selects the DAO's default lookup. A missing row is returned as
			// whatever the DAO gives; it is not turned into an exception here.
			if (statement == null) {
				return this.genericDao.findById(id);
			} else {
				return this.genericDao.findById(statement, id);
			}
		} catch (DataAccessException e) {
			log.error(e.getMessage(), e);
			throw new DB1FindException(DB1Bundle.getMessage("br.com.db1.persistence.resource.messages",
					"comp.core.persistence.find.id.error"), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw new DB1FindException(DB1Bundle.getMessage("br.com.db1.persistence.resource.messages",
					"comp.core.persistence.find.id.error"), e);

		}
	}

	public List<T> findByObject(T obj) throws DB1PersistenceException {
		return findByObject(null, obj);
	}

	public List<T> findByObject(T obj, int firsResult, int maxResult) throws DB1PersistenceException {
		return findByObject(null, obj, firsResult, maxResult);
	}

	@Override
	public List<T> findByObject(String statement, T obj) throws DB1PersistenceException {
		try {
			if (statement == null) {
				return this.genericDao.findByObject(obj);
			} else {
				return this.genericDao.findByObject(statement, obj);
			}
		} catch (DataAccessException e) {
			log.error(e.getMessage(), e);
			throw new DB1FindException(DB1Bundle.getMessage("br.com.db1.persistence.resource.messages",
					"comp.core.persistence.find.object.error"), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw new DB1FindException(DB1Bundle.getMessage("br.com.db1.persistence.resource.messages",
					"comp.core.persistence.find.object.error"), e);

		}
	}

	@Override
	public List<T> findByObject(String statement, T obj, int firsResult, int maxResult) throws DB1PersistenceException {
		try {
			// firsResult and maxResult go to the DAO unchecked. Paging limits are enforced there,
			// if at all.
			if (statement == null) {
				return this.genericDao.findByObject(obj, firsResult, maxResult);
			} else {
				return this.genericDao.findByObject(statement, obj, firsResult, maxResult);
			}
		} catch (DataAccessException e) {
			log.error(e.getMessage(), e);
			throw new DB1FindException(DB1Bundle.getMessage("br.com.db1.persistence.resource.messages",
					"comp.core.persistence.find.object.error"), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw new DB1FindException(DB1Bundle.getMessage("br.com.db1.persistence.resource.messages",
					"comp.core.persistence.find.object.error"), e);

		}
	}

	public List<T> findAll() throws DB1PersistenceException {
		return this.findAll(null);
	}

	@Override
	public List<T> findAll(String stament) throws DB1PersistenceException {
		try {
			if (stament == null) {
				return this.genericDao.findAll();
			} else {
				return this.genericDao.findAll(stament);
			}
		} catch (DataAccessException e) {
			log.error(e.getMessage(), e);
			throw new DB1FindException(DB1Bundle.getMessage("br.com.db1.persistence.resource.messages",
					"comp.core.persistence.find.all.error"), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw new DB1FindException(DB1Bundle.getMessage("br.com.db1.persistence.resource.messages",
					"comp.core.persistence.find.all.error"), e);

		}
	}

	public List<T> findByCondition(String condition, Object... attributes) throws DB1PersistenceException {
		return findByConditionStatement(null, condition, attributes);
	}

	public List<T> findByCondition(String condition, int firsResult, int maxResult, Object... attributes) throws DB1PersistenceException {
		return findByConditionStatement(null, condition, firsResult, maxResult, attributes);

	}

	@Override
	public List<T> findByConditionStatement(String statement, String condition, Object... attributes) throws DB1PersistenceException {
		try {
			// With a null statement the condition goes to the DAO's default findByCondition. The
			// varargs arrive as an array, empty when none are given.
			if (statement == null) {
				return this.genericDao.findByCondition(condition, attributes);
			} else {
				return this.genericDao.findByConditionStatement(statement, condition, attributes);
			}
		} catch (DataAccessException e) {
			log.error(e.getMessage(), e);
			throw new DB1FindException(DB1Bundle.getMessage("br.com.db1.persistence.resource.messages",
					"comp.core.persistence.find.condition.error"), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw new DB1FindException(DB1Bundle.getMessage("br.com.db1.persistence.resource.messages",
					"comp.core.persistence.find.condition.error"), e);

		}
	}

	@Override
	public List<T> findByConditionStatement(String statement, String condition, int firsResult, int maxResult, Object... attributes) throws DB1PersistenceException {

		try {
			if (statement == null) {
				return this.genericDao.findByCondition(condition, firsResult, maxResult, attributes);
			} else {
				return this.genericDao.findByConditionStatement(statement, condition, firsResult, maxResult, attributes);
			}
		} catch (DataAccessException e) {
			log.error(e.getMessage(), e);
			throw new DB1FindException(DB1Bundle.getMessage("br.com.db1.persistence.resource.messages",
					"comp.core.persistence.find.condition.error"), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw new DB1FindException(DB1Bundle.getMessage("br.com.db1.persistence.resource.messages",
					"comp.core.persistence.find.condition.error"), e);

		}
	}

	/**
	 * Sorts the caller's list in place, so it must be mutable and the caller sees it reordered.
	 * Each result keeps po.getIndex(), which lets callers match results to their operations after
	 * the sort. Each operation is saved on its own; this method opens no transaction, so a failure
	 * part-way leaves earlier operations applied unless the caller wraps the call in one.
	 */
	public List<PersistenceOperationResult> applyOperations(List<PersistenceOperation> operations) throws DB1Exception {
		try {
			List<PersistenceOperationResult> resultList = new ArrayList<PersistenceOperationResult>();
			Collections.sort(operations);
			for (PersistenceOperation<T> po : operations) {
				PersistenceOperationResult<T> result = new PersistenceOperationResult<T>();
				T resultObject = null;
				if (Operation.INSERT.equals(po.getOperation())) {
					resultObject = this.save((T) po.getNewObject());
				} else if (Operation.EDIT.equals(po.getOperation())) {
					resultObject = this.update((T) po.getNewObject(), (T) po.getOldObject());
				} else if (Operation.REMOVE.equals(po.getOperation())) {
					this.remove((T) po.getOldObject());
				}
				// REMOVE, and any operation other than INSERT, EDIT or REMOVE, adds a result whose
				// object is null.
				result.addIndex(po.getIndex()).withOperation(po.getOperation()).addResult(resultObject);
				resultList.add(result);
			}
			return resultList;
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			if (e instanceof DB1Exception) {
				throw (DB1Exception) e;
			}
			throw new DB1PersistenceException(DB1Bundle.getMessage("br.com.db1.persistence.resource.messages",
					"comp.core.persistence.apply.op.error"), e);
		}
	}

	@Override
	public List<PersistenceOperationResult> applyOperations(String insertStatement, String updateStatement, String deleteStatement,
			List<PersistenceOperation> operations) throws DB1Exception {
		try {
			List<PersistenceOperationResult> resultList = new ArrayList<PersistenceOperationResult>();
			// Same flow as applyOperations(List), but every INSERT, EDIT and REMOVE uses the given
			// statement. A null statement falls back to the DAO default for that operation type.
			Collections.sort(operations);
			for (PersistenceOperation<T> po : operations) {
				PersistenceOperationResult<T> result = new PersistenceOperationResult<T>();
				T resultObject = null;
				if (Operation.INSERT.equals(po.getOperation())) {
					resultObject = this.save(insertStatement, (T) po.getNewObject());
				} else if (Operation.EDIT.equals(po.getOperation())) {
					resultObject = this.update(updateStatement, (T) po.getNewObject(), (T) po.getOldObject());
				} else if (Operation.REMOVE.equals(po.getOperation())) {
					this.remove(deleteStatement, (T) po.getOldObject());
				}
				result.addIndex(po.getIndex()).withOperation(po.getOperation()).addResult(resultObject);
				resultList.add(result);
			}
			return resultList;
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			if (e instanceof DB1Exception) {
				throw (DB1Exception) e;
			}
			throw new DB1PersistenceException(DB1Bundle.getMessage("br.com.db1.persistence.resource.messages",
					"comp.core.persistence.apply.op.error"), e);
		}
	}

}
