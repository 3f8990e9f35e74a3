package br.com.db1.myBatisPersistence.spring;

import org.mybatis.spring.support.SqlSessionDaoSupport;

/**
 * Base dos DAOs: a propriedade sqlSessionTemplate deve receber um {@link DB1SqlSessionTemplate}.
 */
public abstract class DB1SqlSessionDaoSupport extends SqlSessionDaoSupport {

}
