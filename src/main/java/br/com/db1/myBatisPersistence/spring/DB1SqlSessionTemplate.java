/*
 * Extends the Spring MyBatis session template so that insert, update and delete on annotated
 * entities also write their related child records, and adds finders that turn condition strings or
 * example objects into MyBatis parameters. Each write goes through the nine-argument applyCascade,
 * which writes the parent row, then walks the entity's cascade fields and calls the five-argument
 * applyCascade for each child, which picks the child's statement and calls back into the
 * nine-argument one. Types without entity annotations, or null parameters, fall through to plain
 * MyBatis calls. The finders all end in findByConditionMap, which puts the rewritten condition
 * under the "condition" key of the parameter map.
 */
package br.com.db1.myBatisPersistence.spring;

import static br.com.db1.myBatisPersistence.type.CascadeOperation.DELETE;
import static br.com.db1.myBatisPersistence.type.CascadeOperation.INSERT;
import static br.com.db1.myBatisPersistence.type.CascadeOperation.UPDATE;

import br.com.db1.exception.persistence.DB1PersistenceException;
import br.com.db1.exception.validation.DB1ParameterInvalidException;
import br.com.db1.internationalization.DB1Bundle;
import br.com.db1.myBatisPersistence.annotations.process.EntityAnnotationRender;
import br.com.db1.myBatisPersistence.annotations.process.FieldAnnotationRender;
import br.com.db1.myBatisPersistence.type.CascadeOperation;
import br.com.db1.myBatisPersistence.type.MBCascadeType;
import br.com.db1.myBatisPersistence.util.MyBatisUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.executor.parameter.DB1DynamicParameterHandler;
import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.session.RowBounds;
import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.SqlSessionTemplate;

/**
 * Overrides of insert, update and delete mean that every write made through this template,
 * including those from mapper code using it, passes through the cascade logic.
 */
public class DB1SqlSessionTemplate extends SqlSessionTemplate {

	public DB1SqlSessionTemplate(SqlSessionFactory sqlSessionFactory) {
		super(sqlSessionFactory);
		// Liga os #{nome} das cláusulas geradas ao objeto enviado sob DYNAMICDML.
		sqlSessionFactory.getConfiguration().addInterceptor(new DB1DynamicParameterHandler("DYNAMICDML", null));
	}

	/**
	 * Looks up the stored record matching the parameter, used to choose between insert and update.
	 * When the test statement's name starts with "default" it sends the entity's generated test
	 * clause with the object under DYNAMICDML; otherwise the object goes to the named statement as
	 * is. Returns null when nothing is found and throws when more than one row matches.
	 */
	protected Object getOldObject(EntityAnnotationRender annotationRender, Object parameter) {
		List<?> oldObjectList = null;
		if (MyBatisUtil.extractStament(annotationRender.testIfExistsStatementName).startsWith("default")) {
			oldObjectList = super.selectList(MyBatisUtil.addNameSpace(annotationRender.getNameSpace(), annotationRender.testIfExistsStatementName), MyBatisUtil.createMap("clause",
					annotationRender.getTestIfExistsClause(), "DYNAMICDML", parameter));

		} else {
			oldObjectList = super.selectList(MyBatisUtil.addNameSpace(annotationRender.getNameSpace(), annotationRender.testIfExistsStatementName), parameter);
		}

		// A test that matches several rows cannot say which record is being replaced, so it fails
		// instead of picking one.
		if (oldObjectList.size() > 1) {
			throw new DB1PersistenceException("Erro ao realizar o teste com o método " + annotationRender.testIfExistsStatementName
					+ "para saber se o regitro já existe. A execução da consulta retornou mais que um registro", null);

		} else if (oldObjectList.size() == 1) {
			return oldObjectList.get(0);
		}
		return null;
	}

	/**
	 * Top-level entry for writes: the statement also serves as originalStatement, the name against
	 * which each cascade field's exclusions are tested, and cascading is on.
	 */
	protected int applyCascade(String statement, Object parameter, CascadeOperation cascadeOperation) {
		return applyCascade(statement, parameter, cascadeOperation, statement, null, true, null, true, null);
	}

	/**
	 * Same as above but lets the caller turn off the walk over child fields; the parent's own DML
	 * and before-insert statements still run.
	 */
	protected int applyCascade(String statement, Object parameter, CascadeOperation cascadeOperation, Boolean executeCascade) {
		return applyCascade(statement, parameter, cascadeOperation, statement, null, executeCascade, null, true, null);
	}

	protected int applyCascadeInsertOrUpdate(String insertStatement, String updateStatement, Object parameter, Boolean executeCascade) {
		EntityAnnotationRender annotationRender = EntityAnnotationRender.getEntityAnnotationRenderByType(parameter.getClass());
		// The found record only chooses between insert and update. updateStatement is
		// passed as originalStatement even for an insert, so exclusions are tested against the
		// update name.
		Object oldObject = getOldObject(annotationRender, parameter);
		if (oldObject == null) {
			return applyCascade(insertStatement, parameter, INSERT, updateStatement, oldObject, executeCascade, null, true, null);
		} else {
			return applyCascade(updateStatement, parameter, UPDATE, updateStatement, oldObject, executeCascade, null, true, null);
		}
	}

	/**
	 * Writes one child of parent for the given operation. The statement comes from the cascade
	 * field by operation and is prefixed with the child entity's namespace. For JOINTABLE fields
	 * with a "default" statement, the generated join-table clause is used: insert and delete get
	 * their clauses, while update returns 0 without writing, since a join row has nothing to
	 * change.
	 */
	protected int applyCascade(Object parent, Object parameter, CascadeOperation cascadeOperation, String originalStatement, FieldAnnotationRender field) {
		EntityAnnotationRender itemAnnotationRender = EntityAnnotationRender.getEntityAnnotationRenderByType(parameter.getClass());

		String statement = null;
		String dynamicClause = null;
		Boolean executeCascade = true;
		if (INSERT.equals(cascadeOperation)) {
			statement = field.getInsertCascadeStatementName();
		} else if (CascadeOperation.UPDATE.equals(cascadeOperation)) {
			statement = field.getUpdateCascadeStatementName();
		} else {
			statement = field.getDeleteCascadeStatementName();
		}

		if (MBCascadeType.JOINTABLE.equals(field.cascadeType) && MyBatisUtil.extractStament(statement).equals("default")) {
			if (INSERT.equals(cascadeOperation)) {
				dynamicClause = field.getJoinTableInsertClause();
			} else {
				if (CascadeOperation.UPDATE.equals(cascadeOperation)) {
					return 0; // nesses casos não se faz nada.
				} else {
					dynamicClause = field.getJoinTableDeleteClause();
				}
			}
		}

		statement = MyBatisUtil.addNameSpace(itemAnnotationRender.getNameSpace(), statement);
		Object sendParameter = null;
		Boolean executeBefore = true;
		// A JOINTABLE child is only a link row: before-insert statements and the walk into the
		// child's own fields are turned off, so the linked entity itself is never written from
		// here. Other cascade types keep both on, so cascades nest through every level of
		// children.
		if (MBCascadeType.JOINTABLE.equals(field.cascadeType)) {
			// With sendParentObject the statement gets a map under DYNAMICMULTIPLEOBJECTS keyed by
			// simple class names, e.g. an Order parent and Item child give {Order: parent, Item:
			// child}, so the SQL can read keys from both.
			if (field.sendParentObject) {
				Map parameterList = MyBatisUtil.createMap(parent.getClass().getSimpleName(), parent, parameter.getClass().getSimpleName(), parameter);
				sendParameter = MyBatisUtil.createMap("DYNAMICMULTIPLEOBJECTS", parameterList);
			}
			executeBefore = false;
			executeCascade = false;
		}
		return applyCascade(statement, parameter, cascadeOperation, originalStatement, null, executeCascade, sendParameter, executeBefore, dynamicClause);
	}

	// oldObjectCache não é mais lido: o filho EMBEDDED é comparado com o registro filho armazenado.
	protected int applyCascade(String statement, Object parameter, CascadeOperation cascadeOperation, String originalStatement, Object oldObjectCache, Boolean executeCascade,
			Object dynamicParameter, Boolean executeBefore, String dynamicClause) {
		// Core of every write. Order matters: insert and update write the parent row before its
		// children are handled, and delete removes the children before the parent row, so the
		// parent row exists the whole time its children are written. A statement named "default"
		// is replaced by the entity's generated clause and run through the statement named in the
		// configuration variables.
		int retorno = 0;
		String clauseToSend = dynamicClause;
		// The entity type is always read from parameter; dynamicParameter only changes what the
		// SQL receives, as for the join-table map built by the child overload.
		Object parameterToSend = dynamicParameter != null ? dynamicParameter : parameter;

		EntityAnnotationRender annotationRender = parameter == null ? null : EntityAnnotationRender.getEntityAnnotationRenderByType(parameter.getClass());
		// Unannotated or null input runs originalStatement, not statement; in top-level calls they
		// are the same string.
		if (annotationRender == null) { // se entidade não é anotada ou não há parâmetro.
			return processDefaultOperation(cascadeOperation, originalStatement, parameterToSend);
		}
		List<FieldAnnotationRender> columnsFields = annotationRender.columnsCascade;

		if (CascadeOperation.INSERT.equals(cascadeOperation)) {
			// Before-insert statements run ahead of the insert so anything they set on the object
			// is included in the row written.
			if (executeBefore) {
				annotationRender.executeBeforeInsertStatements(this, parameter);
			}

			if (dynamicClause == null && "default".equals(MyBatisUtil.extractStament(statement))) {
				dynamicClause = annotationRender.getInsertClause();
			}
			if (dynamicClause != null) {
				retorno = super.insert(statementInsertDefault(), MyBatisUtil.createMap("clause", dynamicClause, "DYNAMICDML", parameterToSend));
			} else {
				retorno = super.insert(statement, parameterToSend);
			}
			// An insert or update that touches no row is treated as failure, which also stops the
			// cascade for that parent.
			if (retorno == 0) {
				throw new DB1PersistenceException("A operação não conseguiu inserir nenhum registro no banco de dados.", null);
			}
		} else if (UPDATE.equals(cascadeOperation)) {
			if (dynamicClause == null && "default".equals(MyBatisUtil.extractStament(statement))) {
				dynamicClause = annotationRender.getUpdateClause();
			}

			if (dynamicClause != null) {
				retorno = super.update(statementUpdateDefault(), MyBatisUtil.createMap("clause", dynamicClause, "DYNAMICDML", parameterToSend));
			} else {
				retorno = super.update(statement, parameterToSend);
			}
			if (retorno == 0) {
				throw new DB1PersistenceException("A operação não conseguiu atualizar nenhum registro no banco de dados.", null);
			}
		}

		// For each cascade field not excluded for originalStatement, the stored children are
		// compared with the current value and each child is sent back through the five-argument
		// applyCascade.
		if (executeCascade) {
			MetaObject metaObject = this.getConfiguration().newMetaObject(parameter);
			for (FieldAnnotationRender fieldAnnotationRender : columnsFields) {
				if (fieldAnnotationRender.testIfExcludeStatement(originalStatement)) {
					continue;
				}

				Object columnValue = metaObject.getValue(fieldAnnotationRender.fieldName);
				List<?> oldChildRecords = null;
				if (columnValue != null) {
					// Collection sync by id: matched items are updated, unmatched ones inserted,
					// and stored ones left unmatched are deleted. Example: stored ids {1, 2}, new
					// ids {2, 3} gives update 2, insert 3, delete 1. On delete the new items are
					// ignored and every stored child is deleted; on insert nothing stored is
					// loaded, so all items are inserted.
					if (columnValue instanceof Collection) {

						Collection newChildRecords = ((Collection) columnValue);
						if (!INSERT.equals(cascadeOperation)) {
							oldChildRecords = getOldChildRecords(parameter, annotationRender, fieldAnnotationRender);
						}
						if (!DELETE.equals(cascadeOperation)) {
							for (Object item : newChildRecords) {
								Boolean existOldRecord = testIfExistsAndRemove(oldChildRecords, item);
								if (existOldRecord) {
									applyCascade(parameter, item, UPDATE, originalStatement, fieldAnnotationRender);
								} else {
									applyCascade(parameter, item, INSERT, originalStatement, fieldAnnotationRender);
								}
							}
						}

						if (oldChildRecords != null) {
							for (Object object : oldChildRecords) {
								applyCascade(parameter, object, DELETE, originalStatement, fieldAnnotationRender);
							}
						}

					} else {
						if (DELETE.equals(cascadeOperation)) {
							applyCascade(parameter, columnValue, DELETE, originalStatement, fieldAnnotationRender);
						} else if (INSERT.equals(cascadeOperation)) {
							applyCascade(parameter, columnValue, INSERT, originalStatement, fieldAnnotationRender);
						} else {
							// On update, the stored child is compared with the new one: other ids
							// mean the stored one is deleted and the new one inserted; the same ids
							// mean the new one gets the update; none stored means an insert.
							oldChildRecords = getOldChildRecords(parameter, annotationRender, fieldAnnotationRender);
							Object oldObject = oldChildRecords.isEmpty() ? null : oldChildRecords.get(0);
							if (oldObject != null && !compareObjectIds(oldObject, columnValue)) { // se foi trocado o registro
																									// (@OneToOne)
								applyCascade(parameter, oldObject, DELETE, originalStatement, fieldAnnotationRender);
								applyCascade(parameter, columnValue, INSERT, originalStatement, fieldAnnotationRender);
							} else if (oldObject != null && compareObjectIds(oldObject, columnValue)) { // se é um update
								applyCascade(parameter, columnValue, UPDATE, originalStatement, fieldAnnotationRender);
							} else if (oldObject == null) { // se é um insert
								applyCascade(parameter, columnValue, INSERT, originalStatement, fieldAnnotationRender);
							}
						}
					}
				} else { // o campo é null
					// A null field means no children: on update or delete every stored child for
					// this field is deleted; on insert there is nothing stored to remove.
					if (!INSERT.equals(cascadeOperation)) { // se o objeto não veio nulo do banco, então deve ser removido do banco a lista de
															// join
						oldChildRecords = getOldChildRecords(parameter, annotationRender, fieldAnnotationRender);
						for (Object object : oldChildRecords) {
							applyCascade(parameter, object, DELETE, originalStatement, fieldAnnotationRender);
						}
					}
				}
			}
		}

		// Delete runs after the cascade so dependent rows are gone first; a delete that removes no
		// row throws.
		if (CascadeOperation.DELETE.equals(cascadeOperation)) {
			if (dynamicClause == null && "default".equals(MyBatisUtil.extractStament(statement))) {
				dynamicClause = annotationRender.getDeleteClause();
			}

			if (dynamicClause != null) {
				retorno = super.delete(statementDeleteDefault(), MyBatisUtil.createMap("clause", dynamicClause, "DYNAMICDML", parameterToSend));
			} else {
				retorno = super.delete(statement, parameterToSend);
			}
			if (retorno == 0) {
				throw new DB1PersistenceException("A operação não conseguiu remover nenhum registro no banco de dados.", null);
			}
		}
		return retorno;
	}

	// execute a operation not annotated by db1persistence
	private int processDefaultOperation(CascadeOperation cascadeOperation, String statement, Object parameterToSend) {
		if (INSERT.equals(cascadeOperation)) {
			return super.insert(statement, parameterToSend);
		} else if (CascadeOperation.UPDATE.equals(cascadeOperation)) {
			return super.update(statement, parameterToSend);
		} else if (CascadeOperation.DELETE.equals(cascadeOperation)) {
			return super.delete(statement, parameterToSend);
		}
		return 0;
	}

	// o field recebido é do união, não é o objeto filho
	private List<?> getOldChildRecords(Object parameter, EntityAnnotationRender annotationRender, FieldAnnotationRender fieldAnnotationRender) {
		if (MyBatisUtil.extractStament(fieldAnnotationRender.getLoadAllItemsStatement()).startsWith("default")) {
			return super.selectList(fieldAnnotationRender.getLoadAllItemsStatement(),
					MyBatisUtil.createMap("clause", fieldAnnotationRender.getLoadAllItemsClause(), "DYNAMICDML", parameter));
		} else {
			return super.selectList(fieldAnnotationRender.getLoadAllItemsStatement(), parameter);
		}
	}

	// Se existe, remove da lista, caso contrário somente retorna se não existe.
	private Boolean testIfExistsAndRemove(List<?> oldChildRecords, Object item) {
		if (oldChildRecords == null) {
			return false;
		}
		for (Object object : oldChildRecords) {
			if (compareObjectIds(object, item)) {
				oldChildRecords.remove(object);
				return true;
			}
		}
		return false;
	}

	// ###############################################################################################################
	// Parte de sobreescrita dos métodos padrões do MyBatis
	// ###############################################################################################################
	public int delete(String statement) {
		// A null parameter leads applyCascade to a plain MyBatis delete with no cascade.
		return delete(statement, null);
	}

	@Override
	public int delete(String statement, Object parameter) {
		// Every delete through this template cascades to children unless deleteWithoutCascade is
		// used.
		return applyCascade(statement, parameter, CascadeOperation.DELETE);
	}

	public int deleteWithoutCascade(String statement) {
		return deleteWithoutCascade(statement, null);
	}

	public int deleteWithoutCascade(String statement, Object parameter) {
		// Like the update and insert WithoutCascade variants, this still generates the DML and only
		// skips the child fields.
		return applyCascade(statement, parameter, DELETE, false);
	}

	public int update(String statement) {
		// Like delete(statement), a null parameter gives a plain update.
		return update(statement, null);
	}

	@Override
	public int update(String statement, Object parameter) {
		// Cascades into children using the stored children as the baseline for inserts, updates
		// and deletes.
		return applyCascade(statement, parameter, UPDATE);
	}

	public int updateWithoutCascade(String statement) {
		return updateWithoutCascade(statement, null);
	}

	public int updateWithoutCascade(String statement, Object parameter) {
		// Writes only the parent row; child fields are left as stored.
		return applyCascade(statement, parameter, UPDATE, false);
	}

	@Override
	public int insert(String statement, Object parameter) {
		// Inserts the parent, then each non-null cascade child.
		return applyCascade(statement, parameter, INSERT);
	}

	public int insert(String statement) {
		return insert(statement, null);
	}

	/**
	 * Chooses insert or update by looking up the stored record with the entity's test statement,
	 * then cascades.
	 */
	public int insertOrUpdate(String insertStatement, String updateStatement, Object parameter) {
		return applyCascadeInsertOrUpdate(insertStatement, updateStatement, parameter, true);
	}

	public int insertOrUpdate(String insertStatament, String updateStatement) {
		return insertOrUpdate(insertStatament, updateStatement, null);
	}

	/**
	 * Same choice of insert or update, but writing only the parent row.
	 */
	public int insertOrUpdateWithoutCascade(String insertStatement, String updateStatement, Object parameter) {
		return applyCascadeInsertOrUpdate(insertStatement, updateStatement, parameter, false);
	}

	public int insertOrUpdateWithoutCascade(String insertStatament, String updateStatement) {
		return insertOrUpdateWithoutCascade(insertStatament, updateStatement, null);
	}

	public int insertWithoutCascade(String statement) {
		return insertWithoutCascade(statement, null);
	}

	/**
	 * Inserts only the parent; before-insert statements still run.
	 */
	public int insertWithoutCascade(String statement, Object parameter) {
		return applyCascade(statement, parameter, INSERT, false);
	}

	// ###############################################################################################################
	// Fim da sobreescrita dos métodos padrões do MyBatis
	// ###############################################################################################################

	// ###############################################################################################################
	// Parte dos métodos de consulta simplificados
	// ###############################################################################################################

	public List<?> findByConditionMap(String statement, String conditions, Map<String, Object> mapa) {
		// No pagination: -1 for both bounds.
		return findByConditionMap(statement, conditions, mapa, -1, -1);
	}

	/**
	 * Rewrites the condition and stores it under "condition", so the statement must read that key.
	 * The caller's map is changed in place; a null map is replaced by a new one, and the condition
	 * then goes out without rewriting. firsResult counts from 1: firsResult 1 and maxResult 10
	 * give RowBounds offset 0, limit 10.
	 */
	public List<?> findByConditionMap(String statement, String conditions, Map<String, Object> mapa, int firsResult, int maxResult) {
		Map<String, Object> mapaToSend = mapa;
		if (mapaToSend == null) {
			mapaToSend = new HashMap<String, Object>();
		}
		mapaToSend.put("condition", paramsToMyBatisParams(mapa, removeWhereifExists(conditions)));

		if (firsResult != -1) { // se tem paginação
			RowBounds bounds = new RowBounds(firsResult - 1, maxResult);
			return selectList(statement, mapaToSend, bounds);
		}

		return selectList(statement, mapaToSend);

	}

	private static String classConditionToQuery(String group) {
		String[] campos = group.split(".");
		for (String string : campos) {
		}
		return null;
	}

	// utiliza somente os que estão passados como conditions
	private static String paramsToMyBatisParams(Map<String, Object> mapa, String conditions) {
		if (conditions == null || conditions.trim().length() == 0) {
			return conditions;
		}
		if (mapa == null || mapa.size() == 0) {
			return conditions;
		}

		// caso a condition termine com o atributo
		conditions += " ";

		// The non-word character after the name keeps a key from matching inside a longer name:
		// with key "nome", ":nomeCompleto" is left alone because "C" is a word character. The key
		// goes into the pattern as given, so regex characters in it act as regex.
		for (String param : mapa.keySet()) {
			// Every ":param" followed by a non-word character is rewritten, as in ":nome
			// " becoming "#{nome} ".
			conditions = conditions.replaceAll("(:)(" + param + ")(\\W)", "#{$2}$3");
		}
		return conditions;
	}

	public static void main(String[] args) {
	}

	/**
	 * Strips a leading WHERE in any case, e.g. " where a = 1" becomes " a = 1", because the
	 * statement supplies its own WHERE around the condition.
	 */
	private static String removeWhereifExists(String conditions) {
		// Only the trimmed start is tested, so WHERE inside the condition is kept unless the text
		// also starts with it.
		if (conditions.trim().toUpperCase().startsWith("WHERE")) {
			return conditions.replaceFirst("(?i)WHERE", "");
		}
		return conditions;
	}

	/**
	 * Builds an equality condition from the example object's non-null mapped fields, then queries
	 * through findByConditionMap.
	 */
	public List<?> findByObject(String statement, Object object, Boolean onlyID, int firsResult, int maxResult) {
		StringBuilder builder = new StringBuilder();
		Map<String, Object> mapa = new HashMap<String, Object>();
		buildCondition(mapa, builder, object, onlyID, null);

		return findByConditionMap(statement, builder.toString(), mapa, firsResult, maxResult);
	}

	public List<?> findByObject(String statement, Object object, Boolean onlyID) {
		return findByObject(statement, object, onlyID, -1, -1);
	}

	/**
	 * Appends "column = #{field}" terms for each non-null mapped field and puts the values in
	 * mapa; with onlyID only id fields are used. Collections are skipped. A field whose type is an
	 * annotated entity is expanded in turn, with that field's joinAlias naming its map keys so
	 * nested fields do not clash with the outer ones.
	 */
	public void buildCondition(Map<String, Object> mapa, StringBuilder builder, Object object, Boolean onlyID, String joinAlias) {
		EntityAnnotationRender entityAnnotationRender = EntityAnnotationRender.getEntityAnnotationRenderByType(object.getClass());
		List<FieldAnnotationRender> columnsFields = entityAnnotationRender.columnsFields;

		for (FieldAnnotationRender fieldAnnotationRender : columnsFields) {
			if (onlyID && !fieldAnnotationRender.id) {
				continue;
			}

			MetaObject metaObject = this.getConfiguration().newMetaObject(object);
			Object value = metaObject.getValue(fieldAnnotationRender.fieldName);
			if (value == null) {
				continue;
			}
			if (value instanceof Collection) {
				continue;
			} else {
				if (MyBatisUtil.testIfExistsEntityAnnotation(fieldAnnotationRender.getType())) {
					buildCondition(mapa, builder, value, onlyID, fieldAnnotationRender.joinAlias);
				} else {
					mapa.put(fieldAnnotationRender.getFieldNameWithAlias(joinAlias), value);
					buildFieldCondition(builder, fieldAnnotationRender.getColumnNameWithAlias(), fieldAnnotationRender.getFieldNameWithAlias(joinAlias));
				}
			}

		}

	}

	/**
	 * Joins terms with AND: an empty builder given ID and id yields "ID = #{id} ", and a second
	 * call adds " AND NOME = #{nome} ".
	 */
	public void buildFieldCondition(StringBuilder builder, String columnName, String fieldName) {
		if (builder.length() > 0) {
			builder.append(" AND ");
		}
		builder.append(columnName);
		builder.append(" = #{");
		builder.append(fieldName);
		builder.append("} ");
	}

	/**
	 * Copies one field's value into mapa under its plain field name; returns false and leaves mapa
	 * alone when the value is null.
	 */
	protected boolean addFieldToMap(Map<String, Object> mapa, Object object, FieldAnnotationRender fieldAnnotationRender) {
		MetaObject metaObject = this.getConfiguration().newMetaObject(object);
		Object value = metaObject.getValue(fieldAnnotationRender.fieldName);
		if (value != null) {
			mapa.put(fieldAnnotationRender.fieldName, value);
			return true;
		}
		return false;
	}

	/**
	 * Decides whether two objects are the same record. Same reference is true, one null or
	 * different classes is false. With no id fields it falls back to equals; otherwise every id
	 * field must be equal, e.g. ids (1, "A") and (1, "B") differ.
	 */
	public Boolean compareObjectIds(Object obj1, Object obj2) {
		if (obj1 == obj2) {
			return true;
		}
		if (obj1 == null) {
			return false;
		}

		if (obj2 == null) {
			return false;
		}

		if (obj1.getClass() != obj2.getClass()) {
			return false;
		}

		List<FieldAnnotationRender> ids = EntityAnnotationRender.getEntityAnnotationRenderByType(obj1.getClass()).ids;
		if (ids.size() == 0) {
			return obj1.equals(obj2);
		}

		MetaObject metaObject1 = this.getConfiguration().newMetaObject(obj1);
		MetaObject metaObject2 = this.getConfiguration().newMetaObject(obj2);

		for (FieldAnnotationRender fieldAnnotationRender : ids) {
			Object value1 = metaObject1.getValue(fieldAnnotationRender.fieldName);
			Object value2 = metaObject2.getValue(fieldAnnotationRender.fieldName);
			if (!value1.equals(value2)) {
				return false;
			}

		}
		return true;
	}

	/**
	 * Attributes are name/value pairs, e.g. "nome", "Ana", "id", 3, which become map entries used
	 * to rewrite ":nome" and ":id" in conditions.
	 */
	public List<?> findByConditionStatement(String statement, String conditions, int firsResult, int maxResult, Object... attributes) throws DB1PersistenceException {
		validateAttibutes(attributes);
		Map<String, Object> mapa = new HashMap<String, Object>();
		MyBatisUtil.addAttributesToMap(mapa, attributes);
		return findByConditionMap(statement, conditions, mapa, firsResult, maxResult);
	}

	public List<?> findByConditionStatement(String statement, String conditions, Object... attributes) throws DB1PersistenceException {
		return findByConditionStatement(statement, conditions, -1, -1, attributes);
	}

	/**
	 * An odd count such as three elements throws, as does a name slot (index 0, 2, ...) whose
	 * class is not exactly String; an empty array passes.
	 */
	private void validateAttibutes(Object[] attributes) throws DB1ParameterInvalidException {
		if (attributes.length > 0 && attributes.length % 2 != 0) {
			throw new DB1ParameterInvalidException(
					DB1Bundle.getMessage("br.com.db1.persistence.resource.messages", "comp.core.persistence.invalid.attribute"));
		}

		for (int i = 0; i < attributes.length - 1; i = i + 2) {
			if (attributes[i].getClass() != String.class) {
				throw new DB1ParameterInvalidException(
						DB1Bundle.getMessage("br.com.db1.persistence.resource.messages", "comp.core.persistence.invalid.type"));
			}
		}

	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Object findById(String statement, Object id, Class clazz) {
		return findById(statement, id, clazz, -1, -1);
	}

	/**
	 * Only for entities with exactly one id field: builds "column = #{field}" with the id under
	 * the field name. Returns null for no row, the row for one, and throws for more than one.
	 */
	public Object findById(String statement, Object id, Class clazz, int firsResult, int maxResult) {
		List<FieldAnnotationRender> columnsFields = EntityAnnotationRender.getEntityAnnotationRenderByType(clazz).ids;
		if (columnsFields.size() > 1) {
			throw new DB1PersistenceException("Método find by ID somente pode ser utilizado para classes com um único @ID mapeado. \n " + //
					"Para mais de um ID utilize o findByObject\t", null);
		} else if (columnsFields.size() == 0) {
			throw new DB1PersistenceException("Nenhuma coluna mapeado com @ID para a classe " + clazz.getSimpleName() + ".", null);
		}
		Map<String, Object> mapa = new HashMap<String, Object>();
		FieldAnnotationRender field = columnsFields.get(0);
		mapa.put(field.fieldName, id);
		StringBuilder builder = new StringBuilder();
		buildFieldCondition(builder, field.getColumnNameWithAlias(), field.fieldName);
		List<?> lista = findByConditionMap(statement, builder.toString(), mapa, firsResult, maxResult);
		if (lista.size() == 1) {
			return lista.get(0);
		} else if (lista.size() == 0) {
			return null;
		} else {
			throw new DB1PersistenceException("Método find by encontrou mais que um resultado.", null);
		}
	}

	/**
	 * Statement names for generated DML come from the configuration variables; a missing key
	 * yields null.
	 */
	private String statementInsertDefault() {
		return this.getConfiguration().getVariables().getProperty("statementInsertDefault");
	}

	private String statementUpdateDefault() {
		return this.getConfiguration().getVariables().getProperty("statementUpdateDefault");
	}

	private String statementDeleteDefault() {
		return this.getConfiguration().getVariables().getProperty("statementDeleteDefault");
	}

	private String statementDefault() {
		return this.getConfiguration().getVariables().getProperty("statementDefault");
	}

}
