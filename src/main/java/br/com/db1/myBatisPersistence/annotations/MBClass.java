/*
 * Runtime type annotation that configures how an entity class maps to statements: its mapper
 * namespace, the names of its find, insert, update, delete and exists-test statements, a table
 * alias, and extra SQL fragments for the insert, update, delete and exists clauses.
 */
package br.com.db1.myBatisPersistence.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface MBClass {

  // Each constant's value names one statement kind configured by the attributes below.
  static final String TEST_IF_EXISTS = "testIfExists";
  static final String DELETE         = "delete";
  static final String UPDATE         = "update";
  static final String INSERT         = "insert";
  static final String FIND           = "find";

  String nameSpace() default "";

  // findByObjectStatement default name is findEntityName.
  // partial concatenation from class Xpto to findXpto
  String findByObjectStatementName() default "";

  String findByConditionStatementName() default "";

  String findByIdStatementName() default "";

  // Insert, update and delete names default to the literal "default", while the find, exists-test
  // and alias attributes default to empty.
  String insertStatementName() default "default";

  String updateStatementName() default "default";

  String deleteStatementName() default "default";
  
  
  String testIfExistsStatementName() default "";
  
  String tableAlias() default "";
  
  String additionalInsertColumns() default "";
  String additionalInsertValues() default "";
  String additionalUpdateSetClause() default "";
  String additionalUpdateWhereClause() default "";
  String additionalDeleteWhereClause() default "";
  String additionalTestIfExistsWhereClause() default "";

}
