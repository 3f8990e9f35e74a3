/*
 * Holds one entity class's mapping metadata and builds its INSERT, UPDATE, DELETE and exists-test
 * SQL from its field renders. Instances are obtained by class through ProcessAnnotations. The
 * public field lists, tableName and the additional* fragments are filled from outside, and that
 * must happen before any clause getter runs. Each clause getter calls createStatements, which
 * builds all four clauses once and caches them, so later changes to fields or lists are not
 * reflected. executeBeforeInsertStatements lets the generator fields run against an object before
 * it is inserted.
 */
package br.com.db1.myBatisPersistence.annotations.process;

import br.com.db1.exception.DB1Exception;
import br.com.db1.myBatisPersistence.spring.DB1SqlSessionTemplate;
import br.com.db1.myBatisPersistence.util.MyBatisUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.logging.Log;
import org.apache.ibatis.logging.LogFactory;

public class EntityAnnotationRender {

  private static final Log log = LogFactory.getLog(EntityAnnotationRender.class);
	private Class       type;
  private String      nameSpace;
  public String findByObjectStatementName;
  public String      findByConditionStatementName;
  public String      findByIdStatementName;
  public String      insertStatementName;
  public String      updateStatementName;
  public String      deleteStatementName;
  public String      testIfExistsStatementName;
  private String     tableAlias;
  public String      tableName;
  public String      additionalInsertColumns;
  public String      additionalInsertValues;
  public String      additionalUpdateSetClause;
  public String      additionalUpdateWhereClause;
  public String      additionalDeleteWhereClause;
  public String      additionalTestIfExistsWhereClause;

  private String     insertClause;
  private String     updateClause;
  private String     deleteClause;
  private String     testIfExistsClause;

  /**
   * Gets the render for the class from the ProcessAnnotations singleton instead of constructing a
   * new one.
   */
  public static EntityAnnotationRender getEntityAnnotationRenderByType(Class type) {
    return ProcessAnnotations.getInstance().getEntityAnnotationRender(type);
  }

	/**
	 * Seeds default statement names from the simple name. For a class Order, the find, find-by-id
	 * and find-by-condition names all become findOrder, the exists test becomes defaultOrderId,
	 * and insert, update and delete stay "default".
	 */
	public EntityAnnotationRender(Class type) {
		super();
		this.type = type;
    insertStatementName = "default";
    updateStatementName = "default";
    deleteStatementName = "default";
    testIfExistsStatementName = "default"+getType().getSimpleName()+"Id";
    findByObjectStatementName = "find".concat(type.getSimpleName());
    findByIdStatementName = findByConditionStatementName = findByObjectStatementName;
  }



  /**
   * Every clause getter calls createStatements first, so the clauses are built lazily on the first
   * request and reused afterwards.
   */
  public String getInsertClause() {
    createStatements();
    return insertClause;
  }



  public String getUpdateClause() {
    createStatements();
    return updateClause;
  }



  public String getDeleteClause() {
    createStatements();
    return deleteClause;
  }



  /**
   * Declared as Object, although the cached value it returns is a String.
   */
  public Object getTestIfExistsClause() {
    createStatements();
    return testIfExistsClause;
  }



  /**
   * True when at least one field has a generator, which means executeBeforeInsertStatements has
   * work to do.
   */
  public Boolean hasBeforeInsertStatements() {
    return columnsGenerator.size()>0;
  }

	/**
	 * allFields drives clause generation. The other lists group fields by role and are read by
	 * getUniqueId, findFieldByColumnName and the before-insert methods.
	 */
	public List<FieldAnnotationRender>       allFields          = new ArrayList<FieldAnnotationRender>();
	public List<FieldAnnotationRender>       columnsFields      = new ArrayList<FieldAnnotationRender>();
	public List<FieldAnnotationRender>       ids                = new ArrayList<FieldAnnotationRender>();
	public List<FieldAnnotationRender>       columnsCascade     = new ArrayList<FieldAnnotationRender>();
	public List<FieldAnnotationRender>       columnsGenerator   = new ArrayList<FieldAnnotationRender>();

	public boolean                        hasEmbeddedField   = false;

  public void setNameSpace(String nameSpace) {
    this.nameSpace = nameSpace;
  }

  public String getNameSpace() {
    // A null or blank namespace falls back to the fully qualified class name plus Mapper
    // (com.x.Order gives com.x.OrderMapper), and the result is stored so the fallback is computed
    // only once.
    if(nameSpace == null || nameSpace.trim().isEmpty()) {
      nameSpace = getType().getName() + "Mapper";
    }
    return nameSpace;
  }

  public Class getType() {
    return type;
  }

  public void setTableAlias(String statementAlias) {
    this.tableAlias = statementAlias;
  }

  /**
   * The explicit alias wins, then the table name, then the class's simple name; a blank string
   * counts as unset.
   */
  public String getTableAlias() {
    if(tableAlias != null && tableAlias.trim().length() > 0) {
      return tableAlias;
    }
    if(tableName != null && tableName.trim().length() > 0) {
      return tableName;
    }
    return type.getSimpleName();
  }



  /**
   * Calls executeGenerator on each generator field in list order, passing the session and the
   * object about to be inserted.
   */
  public void executeBeforeInsertStatements(DB1SqlSessionTemplate session, Object insertObject) {
    for (FieldAnnotationRender item : columnsGenerator) {
      item.executeGenerator(session, insertObject);
    }
  }



  /**
   * Synchronized and guarded by insertClause, so concurrent first callers build the clauses only
   * once; insertClause is set early in the build and is never reset.
   */
  public synchronized void createStatements() {

    if (insertClause != null) {
      return;
    }

    // idWhere and idColumns collect the id-only parts that the update, delete and exists clauses
    // reuse after the loop.
    String idWhere, idColumns;
    idWhere = idColumns = "";

    insertClause = "INSERT INTO " + tableName + "(";
    String insertColumns = "";
    String insertValues = "";

    updateClause = "UPDATE " + tableName + " SET ";

    String updateSet = "";
    String updateWhere = "";

    deleteClause = "DELETE FROM " + tableName + " WHERE ";
    String deleteWhere = "";

    testIfExistsClause = " FROM " + tableName + " WHERE ";

    String testWhere = "";

    // Example: table T with id column ID (param id) and column NAME (param name) gives INSERT INTO
    // T(ID,NAME)  VALUES(#{id},#{name}), UPDATE T SET NAME = #{name} WHERE ID = #{id}, DELETE FROM
    // T WHERE ID = #{id} and SELECT ID FROM T WHERE ID = #{id}.
    for (FieldAnnotationRender field : allFields) {
      // Transient and collection fields are skipped entirely. Every other field goes into the
      // insert, then into either the id predicates or the UPDATE SET list.
      if (!field.transientField && !field.isCollection) {

        // The separator is added only once the string already has content, so the first item gets
        // no leading comma.
        insertColumns = MyBatisUtil.addStringIfExists(insertColumns, ",");
        insertValues = MyBatisUtil.addStringIfExists(insertValues, ",");

        // Fields with join columns insert into targetJoinColumns and take their values from the
        // field's join parameter string, not from a single #{param} placeholder.
        if(!MyBatisUtil.isEmpty(field.joinColumns)) {
          insertColumns = insertColumns.concat(field.targetJoinColumns);
          insertValues = insertValues.concat(field.getJoinColumnsParamForInsertOperation());
        } else {
          insertColumns = insertColumns.concat(field.getColumnName());
          insertValues = insertValues.concat("#{").concat(field.getParamForDMLOperation()).concat("}");
        }
        // Id fields go into the WHERE predicates and never into the SET list, so the update does
        // not rewrite keys.
        if(field.id) {
          idWhere = MyBatisUtil.addStringIfExists(idWhere," AND ");
          idColumns = MyBatisUtil.addStringIfExists(idColumns, ",");
          if(!MyBatisUtil.isEmpty(field.joinColumns)) {
            idColumns = idColumns.concat(field.targetJoinColumns);
            // updateWhere is still empty here, so this appends only the field's own predicate.
            idWhere = idWhere.concat(updateWhere.concat(field.getJoinColumnsParamForUpdateOperation()));
          } else {
            idColumns = idColumns.concat(field.getColumnName());
            idWhere = idWhere.concat(updateWhere.concat(field.getColumnName()).concat(" = ").concat("#{").concat(field.getParamForDMLOperation()).concat("}"));
          }
        } else {
          updateSet = MyBatisUtil.addStringIfExists(updateSet,",");

          if(!MyBatisUtil.isEmpty(field.joinColumns)) {
            updateSet = updateSet.concat(field.getJoinColumnsParamForUpdateOperation());
          } else {
            updateSet = updateSet.concat(field.getColumnName()).concat(" = ").concat("#{").concat(field.getParamForDMLOperation()).concat("}");
          }
        }
      }
    }

    // The extra insert values are appended only when extra insert columns are given, and they are
    // added in the same step so the two lists stay aligned.
    if(!MyBatisUtil.isEmpty(additionalInsertColumns)) {
      insertColumns = MyBatisUtil.addStringIfExists(insertColumns,",");
      insertValues = MyBatisUtil.addStringIfExists(insertValues, ",");

      insertColumns = insertColumns.concat(additionalInsertColumns);
      insertValues = insertValues.concat(this.additionalInsertValues);
    }
    if(!MyBatisUtil.isEmpty(this.additionalUpdateSetClause)) {
      updateSet = MyBatisUtil.addStringIfExists(updateSet,",");
      updateSet = updateSet.concat(additionalUpdateSetClause);
    }

    // The update, delete and exists WHERE clauses all start from idWhere and join their own extra
    // condition with AND. With no ids and no extra condition, WHERE is followed by nothing.
    updateWhere = idWhere;
    if(!MyBatisUtil.isEmpty(additionalUpdateWhereClause)) {
      updateWhere = MyBatisUtil.addStringIfExists(updateWhere," AND ");
      updateWhere = updateWhere.concat(additionalUpdateWhereClause);
    }

    deleteWhere = idWhere;
    if(!MyBatisUtil.isEmpty(additionalDeleteWhereClause)) {
      deleteWhere = MyBatisUtil.addStringIfExists(deleteWhere," AND ");
      deleteWhere = deleteWhere.concat(additionalDeleteWhereClause);
    }

    testWhere = idWhere;
    if(!MyBatisUtil.isEmpty(additionalTestIfExistsWhereClause)) {
      testWhere = MyBatisUtil.addStringIfExists(idWhere," AND ");
      testWhere = testWhere.concat(additionalTestIfExistsWhereClause);
    }

    //adiciona ao clausulas
    updateClause = updateClause.concat(updateSet);
    updateClause = updateClause.concat(" WHERE ").concat(updateWhere);

    insertClause = insertClause.concat(insertColumns).concat(")  VALUES(").concat(insertValues).concat(")");

    deleteClause = deleteClause.concat(deleteWhere);

    // The exists test selects only the id columns, putting SELECT in front of the FROM ... WHERE
    // prefix built earlier.
    testIfExistsClause = "SELECT ".concat(idColumns).concat(testIfExistsClause).concat(testWhere);

    log.debug("CLAUSULAS CRIADAS PARA "+this.getType().getSimpleName());
    log.debug("   "+updateClause);
    log.debug("   "+insertClause);
    log.debug("   "+deleteClause);
    log.debug("   "+testIfExistsClause);
  }

  //@TODO multiple ID
  public FieldAnnotationRender getUniqueId() {
    // Returns null when there is no id and the single id field when there is exactly one;
    // composite ids throw DB1Exception.
    if (ids.size() == 0) {
      return null;
    }
    if (ids.size() > 1) {
      throw new DB1Exception("Não foi implementado ainda insert para associacao com muitos ID´s!");
    }
    return ids.get(0);
  }

  /**
   * Scans columnsFields for an exact, case-sensitive column name match, and throws DB1Exception
   * rather than returning null when none matches.
   */
  public FieldAnnotationRender findFieldByColumnName(String colName) {
    for (FieldAnnotationRender field : columnsFields) {
      if (field.getColumnName().equals(colName)) {
        return field;
      }
    }
    throw new DB1Exception("Não foi encontrato a coluna " + colName + " mapeada na classe " + getType().getSimpleName());
  }

	public String getClassName() {
		return getType().getSimpleName();
	}

}
