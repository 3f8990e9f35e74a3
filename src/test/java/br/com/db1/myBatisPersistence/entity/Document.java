/*
 * Test entity for table DOCUMENT whose id and number come from table generators and whose code
 * comes from a custom generator. It joins to PERSON through PERSON_ID under alias P. The MBClass
 * attributes add a CREATEDBY column filled from #{userName} on insert, leave it unchanged on
 * update, and restrict deletes to rows where it is set.
 */
package br.com.db1.myBatisPersistence.entity;

import br.com.db1.myBatisPersistence.annotations.MBClass;
import br.com.db1.myBatisPersistence.annotations.MBCustomGenerator;
import br.com.db1.myBatisPersistence.annotations.MBJoinAlias;
import br.com.db1.myBatisPersistence.annotations.MBTableGenerator;
import br.com.db1.myBatisPersistence.generator.CustomGeneratorHandler;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "DOCUMENT")
@MBClass(nameSpace = "test", tableAlias = "D", additionalInsertColumns = "CREATEDBY", additionalInsertValues = "#{userName}",
		additionalUpdateSetClause = "CREATEDBY = CREATEDBY", additionalDeleteWhereClause = "CREATEDBY IS NOT NULL")
public class Document {

	@Id
	@MBTableGenerator
	public Long id;
	/**
	 * GeneratorTest expects the parameters "DOC,#{kind}" to keep a separate counter per kind, so
	 * numbers restart at 1 for each kind.
	 */
	@Column(name = "DOC_NUMBER")
	@MBTableGenerator(parameters = "DOC,#{kind}")
	public Long number;
	public String kind;
	@MBCustomGenerator(generatorHandler = CodeGenerator.class, parameters = "DOC-")
	public String code;
	@JoinColumn(name = "PERSON_ID", referencedColumnName = "ID")
	@MBJoinAlias(name = "P")
	public Person person;
	@Transient
	public String createdBy;

	/**
	 * Gerador do chamador: o código é o parâmetro seguido do tipo do documento.
	 */
	public static class CodeGenerator extends CustomGeneratorHandler {
		/**
		 * Writes the parameter text followed by kind into the field; for example, parameters
		 * "DOC-" and kind "A" give "DOC-A".
		 */
		public void execute(String fieldName, Object insertObject) {
			applyObjectValue(insertObject, fieldName, getParameters() + ((Document) insertObject).kind);
		}
	}
}
