/*
 * Runtime field annotation naming a CustomGeneratorHandler subclass for the field, plus an
 * optional free-form parameters string that defaults to empty.
 */
package br.com.db1.myBatisPersistence.annotations;

import br.com.db1.myBatisPersistence.generator.CustomGeneratorHandler;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface MBCustomGenerator {

	Class<? extends CustomGeneratorHandler> generatorHandler();
	
	String parameters() default "";
	
}
