/*
 * Runtime field annotation that holds a field's cascade settings: the cascade type, names of the
 * load, exclude, insert, update and delete statements, whether the parent object is sent, and the
 * join columns, clause and table.
 */
package br.com.db1.myBatisPersistence.annotations;

import br.com.db1.myBatisPersistence.type.EnumBool;
import br.com.db1.myBatisPersistence.type.MBCascadeType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface MBCascade {

	// Its value equals the name of the loadAllItemsStatement attribute, so the attribute can be
	// referred to by a constant string.
	public static final String LOAD_ALL_ITEMS_STATEMENT = "loadAllItemsStatement";

	MBCascadeType cascadeType() default MBCascadeType.CHILDLIST;

	String excludeStatement() default "";

	String loadAllItemsStatement() default "";

	String insertCascadeStatementName() default "default";

	String updateCascadeStatementName() default "default";

	String deleteCascadeStatementName() default "default";
	
	//set false by default
	EnumBool sendParentObject() default EnumBool.FALSE;

	String joinColumns() default "";

	String targetJoinColumns() default "";

	String joinClause() default "";

	String joinTable() default "";
}
