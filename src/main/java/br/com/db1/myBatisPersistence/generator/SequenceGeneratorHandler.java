package br.com.db1.myBatisPersistence.generator;

import br.com.db1.myBatisPersistence.dialect.Dialect;
import br.com.db1.myBatisPersistence.dialect.DialectFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementação de geração de ID para MyBatis a partir de uma SEQUENCE
 */
public class SequenceGeneratorHandler extends DefaultGeneratorHandler {

	/**
	 * Nome da sequencia
	 */

	private String generatorName;

	public void setGeneratorName(String generatorName) {
		this.generatorName = generatorName;
	}

	public String getGeneratorName() {
		return generatorName;
	}

	public void execute(String fieldName, Object insertObject) {

		// recuperando do session usado pelo handler

		String statement = getSession().getConfiguration().getVariables().getProperty("statementGenerator");
		Dialect dialect = DialectFactory.getDialectInstance(getSession());
		Map<String, Object> map = new HashMap<String, Object>();
		// The sequence SQL goes under the key "clause" to the statement named by the
		// statementGenerator variable, the same statement TableGeneratorHandler uses for its
		// select.
		map.put("clause", dialect.getSequenceQuery(generatorName));
		Object value = getSession().selectOne(statement, map);

		// The selected value is assigned as returned, with no conversion.
		applyObjectValue(insertObject, fieldName, value);
	}

}
