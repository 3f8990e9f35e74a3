/*
 * Test entity for LABEL, keyed by LABEL_ID, with a join-table cascade of its tags into LABEL_TAG.
 */
package br.com.db1.myBatisPersistence.entity;

import br.com.db1.myBatisPersistence.annotations.MBCascade;
import br.com.db1.myBatisPersistence.annotations.MBClass;
import br.com.db1.myBatisPersistence.type.EnumBool;
import br.com.db1.myBatisPersistence.type.MBCascadeType;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinTable;
import javax.persistence.Table;

/**
 * Tabela de junção sem joinColumns: as colunas de LABEL_TAG têm os nomes das chaves primárias.
 */
@Entity
@Table(name = "LABEL")
@MBClass(nameSpace = "test")
public class Label {

	/**
	 * CascadeTest reads LABEL_ID and ID from LABEL_TAG, the primary key column names of the two
	 * tables.
	 */
	@Id
	@Column(name = "LABEL_ID")
	public Long id;
	public String name;
	@MBCascade(cascadeType = MBCascadeType.JOINTABLE, sendParentObject = EnumBool.TRUE)
	@JoinTable(name = "LABEL_TAG")
	public List<Tag> tags;
}
