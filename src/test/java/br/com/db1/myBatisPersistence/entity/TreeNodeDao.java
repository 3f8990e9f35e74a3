/*
 * Supplies the tree service with the test mapper's statement names and the name/value parameter
 * pairs for moving, deleting and numbering nodes.
 */
package br.com.db1.myBatisPersistence.entity;

import br.com.db1.myBatisPersistence.dao.GenericMyBatisDaoTreImpl;

/**
 * DAO de árvore do chamador: as consultas de TREE_NODE ficam no mapper "test".
 */
public class TreeNodeDao extends GenericMyBatisDaoTreImpl<TreeNode, Long> {

	public TreeNodeDao() {
		super(TreeNode.class);
	}

	public String getMoveCondition() {
		return "test.descendants";
	}

	/**
	 * The value is the old classification plus a dot, such as "1.01.", so a prefix match on it
	 * covers descendants but not the node itself.
	 */
	public Object[] getMoveParameters(String oldClassification, TreeNode node) {
		return new Object[] { "prefix", oldClassification + "." };
	}

	public String getDeleteChildrenCondition() {
		return "test.deleteDescendants";
	}

	public Object[] getDeleteChildrenParameters(TreeNode node) {
		return new Object[] { "prefix", node.classification + "." };
	}

	public String getMaxRootCondition() {
		return "test.maxRoot";
	}

	public Object[] getMaxRootParameters(TreeNode node) {
		return new Object[] {};
	}

	public String getMaxCondition() {
		return "test.maxChild";
	}

	/**
	 * Requires the node's parent to be set.
	 */
	public Object[] getMaxParameters(TreeNode node) {
		return new Object[] { "parentId", node.parent.id };
	}
}
