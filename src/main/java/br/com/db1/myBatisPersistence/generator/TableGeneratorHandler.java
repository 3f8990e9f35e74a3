package br.com.db1.myBatisPersistence.generator;

import br.com.db1.exception.DB1Exception;
import br.com.db1.myBatisPersistence.annotations.process.EntityAnnotationRender;
import br.com.db1.myBatisPersistence.dialect.Dialect;
import br.com.db1.myBatisPersistence.dialect.DialectFactory;
import br.com.db1.myBatisPersistence.util.MyBatisUtil;

import java.util.Map;

/**
 * Implementação de geração de ID para MyBatis a partir de uma tabela com TABLE_GENERATOR
 */
public class TableGeneratorHandler extends DefaultGeneratorHandler {

	/**
	 * Tabela padrão de geração
	 */

	private static final String TABLE_GENERATOR = "TABLE_GENERATOR";

	/**
	 * Nome da tabela de geração
	 */

	private String tableName;

	/**
	 * Parametros passados para o gerador
	 */

	private String parameters;

	/**
	 * Keeps one counter row per field, chave and entity table name. The first call for a key
	 * inserts valor 1 and assigns 1, and later calls assign the stored value plus 1.
	 */
	public void execute(String fieldName, Object insertObject) {

		// obtendo o Dialect

		Dialect dialect = DialectFactory.getDialectInstance(getSession());

		// recuperando o nome da tabela do objeto

		EntityAnnotationRender annotationRender = EntityAnnotationRender.getEntityAnnotationRenderByType(insertObject.getClass());

		String classTableName = annotationRender.tableName;

		// The literal "default" is replaced by the generatorTableName variable, or by
		// TABLE_GENERATOR when that is empty. The field keeps the resolved name afterward, so
		// later calls skip this block.
		if ("default".equals(tableName)) {

			tableName = getSession().getConfiguration().getVariables().getProperty("generatorTableName");

			if (MyBatisUtil.isEmpty(tableName)) {
				tableName = TABLE_GENERATOR;
			}

		}

		// montando a chave

		String chave = null;

		// With parameters "a,b" the key becomes 'a'||'b', and items starting with # or : stay
		// unquoted. With no parameters, chave is the literal 'DEFAULT' in the select, insert and update.
		if (!MyBatisUtil.isEmpty(parameters)) {

			chave = dialect.concat(parameters.split(","), true);

		} else {

			chave = dialect.singleQuoted("DEFAULT");

		}

		// executando o select

		Object result = runSelect(fieldName, insertObject, dialect, chave, classTableName);

		// When no row exists, insert one. If the insert fails, the select is retried in case the
		// row now exists, and only a second miss raises DB1Exception.
		if (result == null) {

			try {

				runInsert(fieldName, insertObject, dialect, chave, classTableName);

				// The new row holds 1, so 1 is assigned without reading it back.
				applyObjectValue(insertObject, fieldName, 1l);

				return;

			} catch (Exception e) {

				result = runSelect(fieldName, insertObject, dialect, chave, classTableName);

				if (result == null) {
					throw new DB1Exception("Erro ao buscar generator para o campo " + fieldName + " da classe " + insertObject.getClass().getSimpleName());
				}

			}

		}

		// result holds stored + 1 from the select, and the update writes the same increment.
		// Example: stored 7 gives the object 8 and leaves the row at 8.
		// o registro já existe então devemos atualizar

		try {
			// Any exception from the update is replaced by a DB1Exception naming the field and
			// class.
			runUpdate(fieldName, insertObject, dialect, chave, classTableName);
		} catch (Exception e) {

			throw new DB1Exception("Erro ao buscar generator para o campo " + fieldName + " da classe " + insertObject.getClass().getSimpleName());

		}

		// o generator já está atualizado, alterando o valor para o retorno

		applyObjectValue(insertObject, fieldName, result);

	}

	private Object runUpdate(String fieldName, Object insertObject, Dialect dialect, String chave, String classTableName) {

		// statement de update da chave atual

		String statement = getSession().getConfiguration().getVariables().getProperty("statementUpdateDefault");

		// montando o update

		String updateClause = new StringBuilder()

				.append("UPDATE ").append(tableName)

				.append("   SET valor = valor + 1 ")

				.append(" WHERE field = ").append(dialect.singleQuoted(fieldName))

				.append("   AND chave = ").append(chave)

				.append("   AND tableName = ").append(dialect.singleQuoted(classTableName))

				.toString();

		// executando o update

		Map<String, Object> mapa = MyBatisUtil.createMap("clause", updateClause, "DYNAMICDML", insertObject);

		return getSession().update(statement, mapa);

	}

	private Object runInsert(String fieldName, Object insertObject, Dialect dialect, String chave, String classTableName) {

		// statement de insert da chave

		String statement = getSession().getConfiguration().getVariables().getProperty("statementInsertDefault");

		// montando o insert

		String insertClause = new StringBuilder()

				.append("INSERT INTO ").append(tableName)
				.append("(field,chave,valor,tableName)")

				.append(" VALUES(").append(dialect.singleQuoted(fieldName))

				.append(",").append(chave)

				.append(",1,")

				.append(dialect.singleQuoted(classTableName))

				.append(")")

				.toString();

		// executando o insert

		Map<String, Object> mapa = MyBatisUtil.createMap("clause", insertClause, "DYNAMICDML", insertObject);

		return getSession().insert(statement, mapa);
	}

	private Object runSelect(String fieldName, Object insertObject, Dialect dialect, String chave, String classTableName) {

		// statement de busca da chave atual

		String statement = getSession().getConfiguration().getVariables().getProperty("statementGenerator");

		// montando o select

		String selectClause = "SELECT valor + 1 FROM " + tableName + " WHERE field = " + dialect.singleQuoted(fieldName) + "   AND chave = " + chave + "   AND tableName = "
				+ dialect.singleQuoted(classTableName);

		// FOR UPDATE locks the selected row, so the following update applies to the value just
		// read.
		selectClause = dialect.addForUpdateClause(selectClause);

		// executando o select

		// DYNAMICDML passes the entity along with the SQL in clause.
		Map<String, Object> mapa = MyBatisUtil.createMap("clause", selectClause, "DYNAMICDML", insertObject);

		return getSession().selectOne(statement, mapa);

	}

	public void setParameters(String parameters) {
		this.parameters = parameters;
	}

	public String getParameters() {
		return parameters;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getTableName() {
		return tableName;
	}

}
