/*
 * Substituto (stand-in) da biblioteca interna da DB1 que não está disponível em nenhum repositório:
 * somente os membros usados pelo myBatisPersistence.
 */
package br.com.db1.session.impl;

import br.com.db1.session.DB1Session;

import java.util.HashMap;
import java.util.Map;

/**
 * Sessão em memória para testes; getInstance a torna a sessão corrente.
 */
public class DB1SessionTest extends DB1Session {

	private Map<String, Object> attributes = new HashMap<String, Object>();

	public static DB1SessionTest getInstance() {
		DB1SessionTest session = new DB1SessionTest();
		setCurrentSessionType(session);
		return session;
	}

	public Object getAttribute(String key) {
		return attributes.get(key);
	}

	public void registerInSession(String key, Object value) {
		attributes.put(key, value);
	}
}
