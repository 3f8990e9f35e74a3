package br.com.db1.myBatisPersistence;

import br.com.db1.myBatisPersistence.test.BaseTest;

import java.util.List;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Base dos testes que conferem o banco diretamente, na mesma transação do teste.
 */
public abstract class DatabaseTest extends BaseTest {

	@Autowired
	protected DataSource dataSource;

	protected List<String> rows(String sql) {
		return new JdbcTemplate(dataSource).queryForList(sql, String.class);
	}
}
