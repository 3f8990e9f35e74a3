/*
 * Builds and caches, per entity class, an EntityAnnotationRender that describes how the class maps
 * to tables and MyBatis statements, read from JPA annotations and the library's MB annotations.
 * getEntityAnnotationRender is the entry point: on a cache miss it calls processAnnotation, which
 * applies the class-level MBClass and Table settings and then walks the fields. Each field gets
 * one FieldAnnotationRender, which is filled by a fixed sequence of per-annotation steps and then
 * sorted into the entity's field lists. The cache is a HashMap keyed by class name and held by one
 * shared instance, and the getter is synchronized on that instance. Classes that fail
 * MyBatisUtil's entity test are never cached, so the getter returns null for them.
 */
package br.com.db1.myBatisPersistence.annotations.process;

import br.com.db1.myBatisPersistence.annotations.MBCascade;
import br.com.db1.myBatisPersistence.annotations.MBClass;
import br.com.db1.myBatisPersistence.annotations.MBCustomGenerator;
import br.com.db1.myBatisPersistence.annotations.MBJoinAlias;
import br.com.db1.myBatisPersistence.annotations.MBSequenceGenerator;
import br.com.db1.myBatisPersistence.annotations.MBTableGenerator;
import br.com.db1.myBatisPersistence.generator.SequenceGeneratorHandler;
import br.com.db1.myBatisPersistence.generator.TableGeneratorHandler;
import br.com.db1.myBatisPersistence.type.EnumBool;
import br.com.db1.myBatisPersistence.util.MyBatisUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.JoinTable;
import javax.persistence.Table;
import javax.persistence.Transient;

public class ProcessAnnotations {

	/**
	 * Created eagerly; the private constructor leaves getInstance as the only way to reach it.
	 */
	private static ProcessAnnotations instance = new ProcessAnnotations();

	private ProcessAnnotations() {
	};

	public static ProcessAnnotations getInstance() {
		return instance;
	}

	/**
	 * Keyed by Class.getName(). The map is not synchronized itself, so lookups that go through the
	 * synchronized getter are serialised.
	 */
	private Map<String, EntityAnnotationRender> mapa = new HashMap();

	/**
	 * Returns without caching anything when the class lacks the entity annotation, so a later
	 * lookup of that class tests it again.
	 */
	protected void processAnnotation(final Class clazz) {
		if (!MyBatisUtil.testIfExistsEntityAnnotation(clazz)) {
			return;
		}

		EntityAnnotationRender annotationRender = new EntityAnnotationRender(clazz);
		// The render is cached before its fields are filled. A lookup of the same class during
		// processing gets this partial render instead of recursing. If a later step throws, the
		// partial render leaves the cache, so the next lookup builds it again.
		mapa.put(clazz.getName(), annotationRender);

		try {
			processMBClassAnnotation(clazz, annotationRender);
			processTableAnnotation(clazz, annotationRender);
			processFieldAnnotations(clazz, annotationRender);
		} catch (RuntimeException e) {
			mapa.remove(clazz.getName());
			throw e;
		}
		
	}

	private void processTableAnnotation(Class clazz, EntityAnnotationRender annotationRender) {
		Table table = (Table) clazz.getAnnotation(Table.class);
		if (table != null) {
			// Stored as written, even if empty. Without a Table annotation, the value the render
			// already holds is left untouched.
			annotationRender.tableName = table.name();
		}
	}

	private void processMBClassAnnotation(final Class clazz, EntityAnnotationRender annotationRender) {
		MBClass annt = (MBClass) clazz.getAnnotation(MBClass.class);
		if (annt != null) {
			// Each statement-name attribute replaces the render's value only when it is non-blank
			// after trimming; the untrimmed text is what gets stored.
			if (annt.nameSpace().trim().length() > 0) {
				annotationRender.setNameSpace(annt.nameSpace());
			}
			if (annt.findByConditionStatementName().trim().length() > 0) {
				annotationRender.findByConditionStatementName = annt.findByConditionStatementName();
			}
			if (annt.findByObjectStatementName().trim().length() > 0) {
				annotationRender.findByObjectStatementName = annt.findByObjectStatementName();
			}
			if (annt.findByIdStatementName().trim().length() > 0) {
				annotationRender.findByIdStatementName = annt.findByIdStatementName();
			}
			if (annt.insertStatementName().trim().length() > 0) {
				annotationRender.insertStatementName = annt.insertStatementName();
			}
			if (annt.updateStatementName().trim().length() > 0) {
				annotationRender.updateStatementName = annt.updateStatementName();
			}
			if (annt.deleteStatementName().trim().length() > 0) {
				annotationRender.deleteStatementName = annt.deleteStatementName();
			}
			// testIfExists is the one name given an explicit default here. For a class Person with
			// a blank attribute, the result is "defaultPersonId".
			if (annt.testIfExistsStatementName().trim().length() == 0) {
				annotationRender.testIfExistsStatementName = "default"
						+ annotationRender.getType().getSimpleName() + "Id";
			} else {
				annotationRender.testIfExistsStatementName = annt.testIfExistsStatementName();
			}
			if (annt.tableAlias().trim().length() > 0) {
				annotationRender.setTableAlias(annt.tableAlias());
			}
			// The additional clauses are copied with no blank check, so empty annotation values
			// overwrite whatever the render held.
			annotationRender.additionalInsertColumns=annt.additionalInsertColumns();
			annotationRender.additionalInsertValues=annt.additionalInsertValues();
			annotationRender.additionalUpdateSetClause=annt.additionalUpdateSetClause();
			annotationRender.additionalUpdateWhereClause=annt.additionalUpdateWhereClause();
			annotationRender.additionalDeleteWhereClause=annt.additionalDeleteWhereClause();
			annotationRender.additionalTestIfExistsWhereClause=annt.additionalTestIfExistsWhereClause();
		}
	}

	protected void processFieldAnnotations(final Class clazz, EntityAnnotationRender annotationRender) {

		Field[] fields = MyBatisUtil.getAllFields(clazz);
		for (Field field : fields) {
			// The render is built before the static/final test, so a skipped field still gets a
			// render that is then dropped.
			FieldAnnotationRender fieldRender = new FieldAnnotationRender(annotationRender,
					MyBatisUtil.getFieldClass(field));
			fieldRender.fieldName = field.getName();

			// Static and final fields are left out of every list, including allFields.
			if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
				continue;
			}

			// isAssignableFrom is true when the declared type is List, Collection or Set, or one
			// of their supertypes such as Iterable. A field declared as ArrayList or HashSet is
			// not flagged.
			if (field.getType().isAssignableFrom(List.class) || field.getType().isAssignableFrom(Collection.class)
					|| field.getType().isAssignableFrom(Set.class)) {
				fieldRender.isCollection = true;
			}

			// Order matters. JoinColumn runs after Column, so its name wins as the column name.
			// The three join steps append to the same column lists. Cascade runs after them, so
			// its column values replace theirs, and it reads isCollection, which is set above. The
			// id and transient flags must be set before addFieldToLists sorts the field.
			processColumnAnnotation(field, fieldRender);
			processMBJoinAliasAnnotation(field, fieldRender);
			processJoinColumnAnnotation(field, fieldRender);
			processJoinColumnsAnnotation(field, fieldRender);
			processTransientAnnotation(field, fieldRender);
			processIdAnnotation(field, fieldRender);
			processMBCascadeAnnotation(annotationRender, field, fieldRender);
			processMBGenereatorAnnotation(annotationRender, field, fieldRender);
			processJoinTableAnnotation(field, fieldRender);

			addFieldToLists(fieldRender, annotationRender);

		}
	}

	private void processMBJoinAliasAnnotation(Field field, FieldAnnotationRender fieldRender) {
		MBJoinAlias alias = field.getAnnotation(MBJoinAlias.class);
		if (alias != null) {
			fieldRender.hasAlias = true;
			// The alias text is stored as given, without a blank check.
			fieldRender.joinAlias=alias.name();
		}
		
	}
	
	private void processJoinTableAnnotation(Field field, FieldAnnotationRender fieldRender) {
		JoinTable joinTable = field.getAnnotation(JoinTable.class);
		if (joinTable != null) {
			// For each join column, joinColumns collects the referenced column and
			// targetJoinColumns collects the column's own name. Each value is appended after the
			// comma passed to addStringIfExists, so names from any JoinColumn or JoinColumns on
			// the field stay ahead of these.
			fieldRender.joinTable=joinTable.name();
			
			for (JoinColumn joinColumn : joinTable.joinColumns()) {
				fieldRender.joinColumns = MyBatisUtil.addStringIfExists(fieldRender.joinColumns, ",");
				fieldRender.joinColumns = fieldRender.joinColumns.concat(joinColumn.referencedColumnName());

				fieldRender.targetJoinColumns = MyBatisUtil.addStringIfExists(fieldRender.targetJoinColumns, ",");
				fieldRender.targetJoinColumns = fieldRender.targetJoinColumns.concat(joinColumn.name());
				

			}	
			// The inverse side fills its own pair of lists in the same way and leaves joinColumns
			// and targetJoinColumns alone.
			for (JoinColumn joinColumn : joinTable.inverseJoinColumns()) {
				fieldRender.inverseJoinColumns = MyBatisUtil.addStringIfExists(fieldRender.inverseJoinColumns, ",");
				fieldRender.inverseJoinColumns = fieldRender.inverseJoinColumns.concat(joinColumn.referencedColumnName());
				fieldRender.targetinverseJoinColumns = MyBatisUtil.addStringIfExists(fieldRender.targetinverseJoinColumns, ",");
				fieldRender.targetinverseJoinColumns = fieldRender.targetinverseJoinColumns.concat(joinColumn.name());

			}	
		}
		
	}

	private void processJoinColumnsAnnotation(Field field, FieldAnnotationRender fieldRender) {
		JoinColumns join = field.getAnnotation(JoinColumns.class);
		if (join != null) {
			// Each JoinColumn in the group is appended in declaration order with the same
			// referenced-name and own-name split as for a single JoinColumn.
			for (JoinColumn joinColumn : join.value()) {
				fieldRender.joinColumns = MyBatisUtil.addStringIfExists(fieldRender.joinColumns, ",");
				fieldRender.joinColumns = fieldRender.joinColumns.concat(joinColumn.referencedColumnName());

				fieldRender.targetJoinColumns = MyBatisUtil.addStringIfExists(fieldRender.targetJoinColumns, ",");
				fieldRender.targetJoinColumns = fieldRender.targetJoinColumns.concat(joinColumn.name());
				

			}
		}
	}

	private void processJoinColumnAnnotation(Field field, FieldAnnotationRender fieldRender) {
		JoinColumn join = field.getAnnotation(JoinColumn.class);
		if (join != null) {
			// The join column's name also becomes the column name, replacing any name taken from
			// Column.
			fieldRender.setColumnName(join.name());

			fieldRender.joinColumns = MyBatisUtil.addStringIfExists(fieldRender.joinColumns, ",");
			fieldRender.joinColumns = fieldRender.joinColumns.concat(join.referencedColumnName());

			fieldRender.targetJoinColumns = MyBatisUtil.addStringIfExists(fieldRender.targetJoinColumns, ",");
			fieldRender.targetJoinColumns = fieldRender.targetJoinColumns.concat(join.name());
			
			
		}
	}


	private void processMBGenereatorAnnotation(EntityAnnotationRender annotationRender, Field field,
			FieldAnnotationRender fieldRender) {
		// The three checks are independent. A field carrying several generator annotations is
		// added to columnsGenerator once per annotation, and the handler from the last one checked
		// is the one that remains.
		MBSequenceGenerator generator = field.getAnnotation(MBSequenceGenerator.class);
		if (generator != null) {
			fieldRender.generatorHandler = SequenceGeneratorHandler.class;
			fieldRender.generatorName = generator.sequenceName();
			annotationRender.columnsGenerator.add(fieldRender);
		}

		MBTableGenerator generatorTable = field.getAnnotation(MBTableGenerator.class);
		if (generatorTable != null) {
			fieldRender.generatorHandler = TableGeneratorHandler.class;
			fieldRender.generatorTableName = generatorTable.tableName();
			fieldRender.generatorParameters = generatorTable.parameters();
			annotationRender.columnsGenerator.add(fieldRender);
		}

		MBCustomGenerator generatorCustom = field.getAnnotation(MBCustomGenerator.class);
		if (generatorCustom != null) {
			fieldRender.generatorHandler = generatorCustom.generatorHandler();
			fieldRender.generatorParameters = generatorCustom.parameters();
			annotationRender.columnsGenerator.add(fieldRender);
		}

	}

	private void processMBCascadeAnnotation(EntityAnnotationRender annotationRender, Field field,
			FieldAnnotationRender fieldRender) {
		MBCascade cascade = field.getAnnotation(MBCascade.class);
		// Every field gets a definite flag, false when MBCascade is absent; the later steps run
		// only when it is present.
		fieldRender.cascade = cascade != null;
		if (fieldRender.cascade) {

			fieldRender.excludeStatement = cascade.excludeStatement();
			fieldRender.cascadeType = cascade.cascadeType();

			// The default is built from the item render's type. An item type Address gives
			// "defaultAddressId".
			if (cascade.loadAllItemsStatement().trim().length() == 0) {
				fieldRender.setLoadAllItemsStatement("default"
						+ fieldRender.itemAnnotation.getType().getSimpleName() + "Id");
			} else {
				fieldRender.setLoadAllItemsStatement(cascade.loadAllItemsStatement());
			}
			// A cascaded field that is not a collection marks the whole entity as having an
			// embedded field.
			if (!fieldRender.isCollection) {
				annotationRender.hasEmbeddedField = true;
			}
			if (!MyBatisUtil.isEmpty(cascade.joinClause())) {
				fieldRender.joinClause = cascade.joinClause();
			}
			
			// Non-empty cascade values replace the column lists built from the join annotations.
			if (!MyBatisUtil.isEmpty(cascade.targetJoinColumns()) ) {
				fieldRender.targetJoinColumns = cascade.targetJoinColumns();
			}
			if (!MyBatisUtil.isEmpty(cascade.joinColumns()) ) {
				fieldRender.joinColumns = cascade.joinColumns();
			}
			
			
			fieldRender.setInsertCascadeStatementName(cascade.insertCascadeStatementName());
			fieldRender.setUpdateCascadeStatementName(cascade.updateCascadeStatementName());
			fieldRender.setDeleteCascadeStatementName(cascade.deleteCascadeStatementName());
			
			
			// Only EnumBool.TRUE turns this on; every other value leaves it false.
			fieldRender.sendParentObject = cascade.sendParentObject().equals(EnumBool.TRUE);
			// Runs after every cascade value has been set, so validation sees the final state of
			// the field.
			fieldRender.validate();
		}
	}

	private void processIdAnnotation(final Field field, FieldAnnotationRender fieldRender) {
		fieldRender.id = field.getAnnotation(Id.class) != null;
	}

	private void processTransientAnnotation(final Field field, FieldAnnotationRender fieldRender) {
		fieldRender.transientField = field.getAnnotation(Transient.class) != null;
	}

	private void processColumnAnnotation(final Field field, FieldAnnotationRender fieldRender) {
		Column column = field.getAnnotation(Column.class);
		if (column != null) {
			fieldRender.setColumnName(column.name());
		}
	}

	/**
	 * A field can land in several lists. allFields takes every non-static, non-final field,
	 * columnsFields leaves out transient ones, and ids and columnsCascade take only flagged
	 * fields.
	 */
	protected void addFieldToLists(FieldAnnotationRender fieldRender, EntityAnnotationRender annotationRender) {
		annotationRender.allFields.add(fieldRender);
		if (fieldRender.id) {
			annotationRender.ids.add(fieldRender);
		}
		if (!fieldRender.transientField) {
			annotationRender.columnsFields.add(fieldRender);
		}
		if (fieldRender.cascade) {
			annotationRender.columnsCascade.add(fieldRender);
		}
	}

	public synchronized EntityAnnotationRender getEntityAnnotationRender(Class clazz) {
		// Two lookups of the same class share one render. A failed build leaves no entry behind,
		// so it is retried on the next call.
		if (!mapa.containsKey(clazz.getName())) {
			processAnnotation(clazz);
		}
		// Returns null when the class is not an entity. An exception from processing reaches the
		// caller.
		return mapa.get(clazz.getName());
	}

}
