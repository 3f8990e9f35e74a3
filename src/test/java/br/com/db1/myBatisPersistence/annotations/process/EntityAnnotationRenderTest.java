/*
 * Checks that the render built from Document's annotations gives the expected namespace, statement
 * names, table alias and SQL clauses. The expected SQL joins the entity's columns to the extra
 * insert column, update set clause and delete where clause declared in its MBClass annotation.
 */
package br.com.db1.myBatisPersistence.annotations.process;

import static org.junit.Assert.assertEquals;

import br.com.db1.myBatisPersistence.entity.Document;

import org.junit.Test;

public class EntityAnnotationRenderTest {

	@Test
	public void statementsAndClausesFollowTheAnnotations() {
		EntityAnnotationRender render = EntityAnnotationRender.getEntityAnnotationRenderByType(Document.class);
		assertEquals("test", render.getNameSpace());
		assertEquals("findDocument", render.findByObjectStatementName);
		assertEquals("defaultDocumentId", render.testIfExistsStatementName);
		assertEquals("default", render.insertStatementName);
		assertEquals("D", render.getTableAlias());
		// PERSON_ID is bound from #{person.id} through the JoinColumn, and CREATEDBY with
		// #{userName} comes last; the two spaces before VALUES are part of the expected text.
		assertEquals("INSERT INTO DOCUMENT(ID,DOC_NUMBER,KIND,CODE,PERSON_ID,CREATEDBY)  VALUES(#{id},#{number},#{kind},#{code},#{person.id},#{userName})",
				render.getInsertClause());
		assertEquals("UPDATE DOCUMENT SET DOC_NUMBER = #{number},KIND = #{kind},CODE = #{code},PERSON_ID = #{person.id},CREATEDBY = CREATEDBY WHERE ID = #{id}",
				render.getUpdateClause());
		assertEquals("DELETE FROM DOCUMENT WHERE ID = #{id} AND CREATEDBY IS NOT NULL", render.getDeleteClause());
		assertEquals("SELECT ID FROM DOCUMENT WHERE ID = #{id}", render.getTestIfExistsClause());
		// The three generated fields are id, number and code.
		assertEquals(3, render.columnsGenerator.size());
	}
}
