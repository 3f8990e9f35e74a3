/*
 * Tree test entity for TREE_NODE with a dotted classification of up to three levels in format
 * 9.99.999, and its parent stored as PARENT_ID.
 */
package br.com.db1.myBatisPersistence.entity;

import br.com.db1.myBatisPersistence.annotations.MBClass;
import br.com.db1.persistence.tree.IDB1TreeProvider;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "TREE_NODE")
@MBClass(nameSpace = "test")
public class TreeNode implements IDB1TreeProvider {

	@Id
	public Long id;
	public String classification;
	@Column(name = "PARENT_ID")
	public Long parentId;
	@Transient
	public TreeNode parent;

	public String getClassification() {
		return classification;
	}

	public void setClassification(String classification) {
		this.classification = classification;
	}

	public TreeNode getParent() {
		return parent;
	}

	/**
	 * Also copies the parent's id into parentId, the mapped column, so parent must not be null.
	 */
	public void setParent(TreeNode parent) {
		this.parent = parent;
		this.parentId = parent.id;
	}

	/**
	 * Three levels match the three groups of the format, so a child under a node such as 1.01.001
	 * is rejected.
	 */
	public int getMaxLevelClassification() {
		return 3;
	}

	public String getClassificationFormat() {
		return "9.99.999";
	}
}
