/*
 * Substituto (stand-in) da biblioteca interna da DB1 que não está disponível em nenhum repositório:
 * somente os membros usados pelo myBatisPersistence.
 */
package br.com.db1.logger;

import org.apache.log4j.Logger;

public class DB1Logger {

	private Logger logger;

	public DB1Logger(Logger logger) {
		this.logger = logger;
	}

	public void error(Object message, Throwable throwable) {
		logger.error(message, throwable);
	}
}
